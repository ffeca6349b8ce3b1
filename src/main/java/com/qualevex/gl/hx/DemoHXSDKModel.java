/*
 * Persists chat settings in shared preferences through UtilsSP under three fixed keys: the account
 * id, the password and the new-message sound flag. Reads fall back to defaults when nothing is
 * stored, and the sound flag defaults to true.
 */
package com.qualevex.gl.hx;

import android.content.Context;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.hx.applib.model.HXSDKModel;

/**
 * 环信设置存在应用的 SharedPreferences 中；新消息声音默认开启
 *
 */
public class DemoHXSDKModel extends HXSDKModel {

	private static final String KEY_HX_ID = "hx_id";
	private static final String KEY_HX_PASSWORD = "hx_password";
	private static final String KEY_MSG_SOUND = "hx_setting_msg_sound";

	/**
	 * Every read and write goes through this context.
	 */
	private final Context context;

	public DemoHXSDKModel(Context context) {
		this.context = context;
	}

	@Override
	public void setHXId(String hxId) {
		UtilsSP.put(context, KEY_HX_ID, hxId);
	}

	@Override
	public String getHXId() {
		return UtilsSP.getString(context, KEY_HX_ID, "");
	}

	@Override
	public void setPassword(String password) {
		UtilsSP.put(context, KEY_HX_PASSWORD, password);
	}

	@Override
	public String getPassword() {
		return UtilsSP.getString(context, KEY_HX_PASSWORD, "");
	}

	@Override
	public void setSettingMsgSound(boolean on) {
		UtilsSP.put(context, KEY_MSG_SOUND, on);
	}

	@Override
	public boolean getSettingMsgSound() {
		// UtilsSP.get returns an Object; the Boolean cast matches the boolean that
		// setSettingMsgSound stores and the true default passed here.
		return (Boolean) UtilsSP.get(context, KEY_MSG_SOUND, true);
	}
}
