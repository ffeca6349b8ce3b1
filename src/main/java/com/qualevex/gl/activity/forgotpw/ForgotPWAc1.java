/*
 * First step of password recovery. It checks the typed phone number and asks the server to send a
 * reset code. On success it passes the returned smsid and the number to ForgotPWAc2; the header
 * back area returns to the login screen.
 */
package com.qualevex.gl.activity.forgotpw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.util.UtilsHttpData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.forgotpw1)
public class ForgotPWAc1 extends BaseActivityf {
	@ViewInject(R.id.btn_regist)
	private Button btn_regist;
	@ViewInject(R.id.et_number)
	private TextView et_number;
	@ViewInject(R.id.l_bz_z)
	private TextView l_bz_z;
	@ViewInject(R.id.m_z)
	private TextView m_z;
	@ViewInject(R.id.l_bz)
	private LinearLayout l_bz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the shared header's back area and title and labels them for this screen.
		l_bz.setVisibility(View.VISIBLE);
		m_z.setVisibility(View.VISIBLE);
		l_bz_z.setText(R.string.login);
		m_z.setText("密码找回");
	}

	@Event(value = { R.id.btn_regist, R.id.l_bz })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.btn_regist:
			final String tel = et_number.getText().toString();
			// Emptiness is checked before format, so each case gets its own message.
			if (UtilsString.stringNoNull(tel)) {
				if (UtilsString.isTel(tel)) {
					forgetPw(tel);
				} else {
					showToast("手机号码不合法");
				}
			} else {
				showToast("手机号码不能为空");
			}
			break;
		case R.id.l_bz:
			startActivity(new Intent(ForgotPWAc1.this, LoginAc.class));
			finish();
			break;
		default:
			break;
		}
	}

	private void forgetPw(final String tel) {
		UtilsHttpData.forgetPw(tel, new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

			@Override
			public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
				// Any code other than "0" shows the server's description and stays on this screen;
				// smsid is read only on success.
				if (!result.getRes().getCode().equals("0")) {
					showToast(result.getRes().getDes());
					return;
				}
				// This screen is not finished here, so pressing back from the next step returns to
				// it.
				Intent intent = new Intent();
				intent.putExtra("smsid", result.getRes().getData().getSmsid());
				intent.putExtra("tel", tel);
				intent.setClass(ForgotPWAc1.this, ForgotPWAc2.class);
				startActivity(intent);
			}
		});
	}
}
