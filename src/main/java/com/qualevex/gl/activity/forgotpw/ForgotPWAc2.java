/*
 * Second step of password recovery. It takes smsid and the phone number from the intent and counts
 * down 60 s before a code can be resent. It then submits the code together with the new password.
 * Tapping the countdown text restarts the timer and requests a new code, which replaces smsid for
 * the next submit. A reply code of "0" opens the login screen.
 */
package com.qualevex.gl.activity.forgotpw;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsMD5;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.registac2)
public class ForgotPWAc2 extends BaseActivityf {
	@ViewInject(R.id.et_verification_code)
	private EditText et_verification_code;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.btn_commit)
	private Button btn_commit;
	@ViewInject(R.id.l_bz_z)
	private TextView l_bz_z;
	@ViewInject(R.id.m_z)
	private TextView m_z;
	@ViewInject(R.id.l_bz)
	private LinearLayout l_bz;
	@ViewInject(R.id.tv_run_seconds)
	private TextView tv_run_seconds;// 倒数秒数
	/**
	 * tel and smsid come from the intent; smsid is overwritten each time a code is resent.
	 */
	private String tel;
	private String _id;
	private String pw;
	private String sms;
	private MyCount mc;
	private String smsid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		l_bz.setVisibility(View.VISIBLE);
		m_z.setVisibility(View.VISIBLE);
		// The layout and these header labels reuse the registration resources.
		l_bz_z.setText(R.string.regist);
		m_z.setText(R.string.regist);
		Intent intent = getIntent();
		smsid = intent.getStringExtra("smsid");
		tel = intent.getStringExtra("tel");
		// 60000 ms in total with a tick every 1000 ms; each tick shows the whole seconds left.
		mc = new MyCount(60000, 1000);
		mc.start();
	}

	@Event(value = { R.id.l_bz, R.id.btn_commit, R.id.tv_run_seconds })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.l_bz:
			finish();
			break;
		case R.id.tv_run_seconds:
			// Starts whichever timer mc holds; after a finish, that is the fresh one onFinish
			// created.
			mc.start();
			forgetPw(tel);
			break;
		case R.id.btn_commit:
			modifyPw();
			break;
		default:
			break;
		}
	}

	private void modifyPw() {
		// Only the MD5 of the typed password is sent, never the plain text.
		pw = UtilsMD5.getMD5(UtilsString.getString(et_password));
		sms = UtilsString.getString(et_verification_code);
		UtilsHttpData.modifyPw(tel, smsid, sms, pw,
				new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
						// On "0" the login screen opens and this one closes; otherwise the
						// server's description is shown and the user can submit again.
						if(result.getRes().getCode().equals("0")){
							startActivity(new Intent(ForgotPWAc2.this,
									LoginAc.class));
							ForgotPWAc2.this.finish();
						}else{
							showToast(result.getRes().getDes());
						}
					}
				});
	}

	private void forgetPw(String tel) {
		UtilsHttpData.forgetPw(tel, new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

			@Override
			public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
				// Replaces smsid so the next modifyPw pairs the newly sent code with its matching
				// id.
				smsid = result.getRes().getData().getSmsid();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the timer so onTick and onFinish no longer touch views or show toasts after the
		// screen is gone.
		mc.cancel();
	}

	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Swaps in a fresh 60 s timer, so the next tap on the countdown text starts a full
			// countdown again.
			mc = new MyCount(60000, 1000);
			showToast("请重新获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder; for example, 59400 ms left shows as "59s".
			tv_run_seconds.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
