/*
 * Second registration step: checks the SMS code and sets a password, using the username and smsid
 * that RegistAc1 saved in preferences. A 60-second CountDownTimer shows the remaining seconds on
 * the resend view, and resending refreshes smsid. Submitting sends the code with an MD5 hash of
 * the password. On success the returned _id drives jump, which creates a chat account on a worker
 * thread, saves the hash and _id, and opens RegistAc3.
 */
package com.qualevex.gl.activity.regist;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.hx.Applications;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsMD5;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.registac2)
public class RegistAc2 extends BaseActivityf {
	@ViewInject(R.id.l_bz)
	private LinearLayout l_bz;
	@ViewInject(R.id.m_z)
	private TextView m_z;
	@ViewInject(R.id.et_verification_code)
	private EditText et_verification_code;
	@ViewInject(R.id.tv_run_seconds)
	private TextView tv_run_seconds;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	private AlertDialog.Builder builder;
	private MyCount mc;
	private String username;
	private String smsid;
	private String password;
	private String verifycode;
	/**
	 * Kept as a field so jump can save the hash after the network callback returns.
	 */
	String md5_pwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		m_z.setVisibility(View.VISIBLE);
		l_bz.setVisibility(View.VISIBLE);
		m_z.setText(R.string.regist);
		// 60000 ms with 1000 ms ticks; the label shows whole seconds, e.g. 45300 ms left shows
		// "45s".
		mc = new MyCount(60000, 1000);
		mc.start();
		username = UtilsSP.get(this, "username", "").toString();
		smsid = UtilsSP.get(this, "smsid", "").toString();
	}

	@Event(value = { R.id.l_bz, R.id.btn_commit, R.id.tv_run_seconds }, type = View.OnClickListener.class)
	private void click(View v) {
		switch (v.getId()) {
		case R.id.l_bz:
			finish();
			break;
		case R.id.tv_run_seconds:
			// Resending restarts the countdown and asks for a new code for the same username.
			mc.start();
			getRegistCode();
			break;
		case R.id.btn_commit:
			regist();
			break;
		default:
			break;
		}
	}

	/**
	 * Set by the regist callback before jump runs; jump uses it for the chat account and
	 * preferences.
	 */
	private String _id ;
	private void regist() {
		password = UtilsString.getString(et_password);
		// Only the MD5 hash of the password is sent and later stored.
		md5_pwd =  UtilsMD5.getMD5(password);
		verifycode = UtilsString.getString(et_verification_code);
		UtilsHttpData.regist(username,smsid,verifycode,md5_pwd,new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

			@Override
			public void onSuccessData(
					CommonBean<ResBean<DataBean>> result) {
				if(result.getRes().getCode().equals("0")){
					_id = result.getRes().getData().get_id();
					jump();
				}else{
					showToast(result.getRes().getDes());
				}
			}
		});
	}

	
	private void getRegistCode() {
		UtilsHttpData.getRegistCode(username,new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

			@Override
			public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
				if(result.getRes().getCode().equals("0")){
					UtilsSP.put(RegistAc2.this, "username", username);
					// The new smsid replaces the one from RegistAc1, so the next submit sends the
					// latest one.
					smsid = result.getRes().getData().getSmsid();
					UtilsSP.put(RegistAc2.this, "smsid", smsid);
				}else{
					showToast(result.getRes().getDes());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from writing to views after the activity is gone.
		mc.cancel();
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// A fresh timer is created but not started; the next resend tap starts it.
			mc = new MyCount(60000, 1000);
			showToast("请重新获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_run_seconds.setText(millisUntilFinished / 1000 + "s");
		}

	}

	private void jump(){
		// The account call runs on its own thread, and the lines after start() run at once without
		// waiting for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(_id, username);
					Applications.getInstance().setUserName(_id);
					// 保存用户名
				} catch (final EaseMobException e) {
					e.printStackTrace();
					// 聊天账号注册失败：告诉用户
					runOnUiThread(new Runnable() {
						public void run() {
							showToast(e.getMessage());
						}
					});
				}
			}
		}).start();
		// The hash and _id are saved and RegistAc3 opens whether or not the chat account call
		// succeeds.
		UtilsSP.put(this, "password", md5_pwd);
		UtilsSP.put(this, "_id", _id);
		startActivity(new Intent(this, RegistAc3.class));
		finish();
	}
}
