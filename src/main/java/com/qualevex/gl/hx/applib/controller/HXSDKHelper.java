/*
 * Abstract base of the chat helper singleton. The constructor records each new instance in a
 * static field that getInstance returns. onInit stores the application context and asks the
 * subclass for its HXSDKModel. The id, password and model accessors all go through that model, so
 * they need onInit to have run first.
 */
package com.qualevex.gl.hx.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.qualevex.gl.hx.applib.model.HXSDKModel;

/**
 * 环信SDK帮助类：唯一实例在构造时登记（Applications 持有它），onInit 时创建设置存储
 *
 */
public abstract class HXSDKHelper {

	private static HXSDKHelper me;

	protected Context appContext;

	private HXSDKModel hxModel;

	public HXSDKHelper() {
		// Each construction replaces the stored instance, and getInstance returns null until one
		// is built.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public void onInit(Context context) {
		appContext = context;
		// appContext is set first because createModel implementations build their storage from it.
		hxModel = createModel();
	}

	/** 子类提供自己的设置存储 */
	protected abstract HXSDKModel createModel();

	public HXSDKModel getModel() {
		return hxModel;
	}

	public String getHXId() {
		return hxModel.getHXId();
	}

	public void setHXId(String hxId) {
		hxModel.setHXId(hxId);
	}

	public String getPassword() {
		return hxModel.getPassword();
	}

	public void setPassword(String password) {
		hxModel.setPassword(password);
	}

	/**
	 * 退出聊天服务器，callback 可为 null
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// The unbind flag and the callback are passed straight to EMChatManager.
		EMChatManager.getInstance().logout(unbindDeviceToken, callback);
	}
}
