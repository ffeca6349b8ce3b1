/*
 * Abstract storage contract for the chat account id, the password and the new-message sound flag;
 * DemoHXSDKModel backs it with shared preferences.
 */
package com.qualevex.gl.hx.applib.model;

/**
 * 环信设置的存储：聊天账号、密码和新消息声音开关
 *
 */
public abstract class HXSDKModel {

	public abstract void setHXId(String hxId);

	public abstract String getHXId();

	public abstract void setPassword(String password);

	public abstract String getPassword();

	public abstract void setSettingMsgSound(boolean on);

	public abstract boolean getSettingMsgSound();
}
