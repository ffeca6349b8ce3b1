/*
 * Signs in with phone number and password: empty fields are rejected, the password is MD5-hashed
 * and sent with the push registration id, and on server code "0" the profile is saved to shared
 * preferences before logging into the chat server. MainActivity opens, and login finishes, only
 * after the chat login succeeds; server and chat errors are shown as toasts and keep the user on
 * this screen.
 */
package com.qualevex.gl.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.umeng.message.PushAgent;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.forgotpw.ForgotPWAc1;
import com.qualevex.gl.activity.regist.RegistAc1;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.help.HelpUser;
import com.qualevex.gl.hx.Applications;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util.UtilsMD5;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录：手机号+密码，成功后保存账号密码（下次启动自动登录），登录聊天服务器并进入主界面
 */
@ContentView(R.layout.activity_login)
public class LoginAc extends BaseActivityf {
	@ViewInject(R.id.m_z)
	private TextView m_z;
	@ViewInject(R.id.login_et_account)
	private EditText login_et_account;
	@ViewInject(R.id.login_et_pw)
	private EditText login_et_pw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_z.setVisibility(View.VISIBLE);
		m_z.setText(R.string.login);
	}

	@Event({ R.id.login_btn_login, R.id.login_tv_regist, R.id.login_tv_forgot })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			// Both fields are trimmed first, so input made only of spaces counts as empty.
			String account = UtilsString.getString(login_et_account);
			String pw = UtilsString.getString(login_et_pw);
			if (account.equals("")) {
				showToast("手机号码不能为空");
			} else if (pw.equals("")) {
				showToast("密码不能为空");
			} else {
				login(account, pw);
			}
			break;
		case R.id.login_tv_regist:
			startActivity(new Intent(this, RegistAc1.class));
			// finish drops login from the back stack, so going back from the next screen does not
			// return here.
			finish();
			break;
		case R.id.login_tv_forgot:
			startActivity(new Intent(this, ForgotPWAc1.class));
			finish();
			break;
		}
	}

	private void login(final String account, final String pw) {
		// The server gets the hash, not the plain password.
		final String md5_pwd = UtilsMD5.getMD5(pw);
		UtilsHttpData.login_push(account, md5_pwd, PushAgent.getInstance(this).getRegistrationId(),
				new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

					@Override
					public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
						// Any code except "0" shows the server's description and stops before
						// anything is saved.
						if (!result.getRes().getCode().equals("0")) {
							showToast(result.getRes().getDes());
							return;
						}
						// 与SplashActivity.login保存相同的内容：账号和密码的MD5（pwreal）供下次自动登录，不存明文
						DataBean data = result.getRes().getData();
						// Saved through the application context, so the writes do not depend on
						// this activity staying alive.
						UtilsSP.put(getApplication(), "_id", data.get_id());
						UtilsSP.put(getApplication(), "account", account);
						UtilsSP.put(getApplication(), "nick", data.getNick());
						UtilsSP.put(getApplication(), "vip", data.getVip());
						UtilsSP.put(getApplication(), "maingame", data.getMaingame());
						UtilsSP.put(getApplication(), "icon", data.getIcon());
						UtilsSP.put(getApplication(), "sex", data.getSex());
						UtilsSP.put(getApplication(), "age", data.getAge());
						UtilsSP.put(getApplication(), "hidepos", data.getHidepos());
						UtilsSP.put(getApplication(), "volume", data.getVolume());
						UtilsSP.put(getApplication(), "pwreal", md5_pwd);
						HelpUser.addUser(data.get_id(), data.getNick(), data.getIcon());
						// Chat login starts only after every preference is written; apply updates
						// memory at once, so MainActivity already finds "_id" when it checks
						// messages.
						loginhx(data);
					}
				});
	}

	/**
	 * The chat login uses the user id as name and the account as password; UI work in both
	 * callbacks is posted with runOnUiThread, so it runs on the main thread whichever thread calls
	 * back.
	 */
	private void loginhx(final DataBean data) {
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(data.get_id(), data.getAccount(), new EMCallBack() {

			@Override
			public void onSuccess() {
				// 登陆成功，保存用户名密码
				Applications.getInstance().setUserName(data.get_id());
				// The same id and account pair that was passed to the chat login is kept on the
				// application object.
				Applications.getInstance().setPassword(data.getAccount());
				// 加载所有本地群和会话
				EMGroupManager.getInstance().loadAllGroups();
				// Loaded before MainActivity opens, so the conversation list already has local
				// data on its first refresh.
				EMChatManager.getInstance().loadAllConversations();
				runOnUiThread(new Runnable() {
					public void run() {
						startActivity(new Intent(LoginAc.this, MainActivity.class));
						finish();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						showToast(message);
					}
				});
			}
		});
	}
}
