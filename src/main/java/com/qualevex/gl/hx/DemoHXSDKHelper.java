/*
 * App-level chat helper that plugs DemoHXSDKModel into HXSDKHelper and keeps an in-memory contact
 * map backed by UserDao. getContactList loads the map lazily from the current chat account's
 * database, and saveContact writes to both the map and the database. logout drops the map so the
 * next account reloads its own. getInstance casts the shared HXSDKHelper instance, so it works
 * only when the registered helper is this subclass.
 */
package com.qualevex.gl.hx;

import com.easemob.EMCallBack;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.hx.applib.controller.HXSDKHelper;
import com.qualevex.gl.hx.applib.model.HXSDKModel;
import com.qualevex.gl.hx.db.UserDao;
import com.qualevex.gl.hx.domain.User;

import java.util.Map;

/**
 * 本应用的环信帮助类：联系人（内存 + 数据库）和当前用户资料
 *
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	/** 联系人：username → User；未设置时从当前账号的数据库读取 */
	private Map<String, User> contactList;

	private UserProfileManager userProfileManager;

	public static DemoHXSDKHelper getInstance() {
		return (DemoHXSDKHelper) HXSDKHelper.getInstance();
	}

	@Override
	protected HXSDKModel createModel() {
		// HXSDKHelper.onInit sets appContext before it calls this, so the model gets a usable
		// context.
		return new DemoHXSDKModel(appContext);
	}

	public Map<String, User> getContactList() {
		if (contactList == null) {
			// UserDao picks its database file from the current HXId, so the map reflects whichever
			// account is logged in at first access.
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/** 保存或更新一个联系人：内存和数据库 */
	public void saveContact(User user) {
		// Going through getContactList loads the map first if needed, so the put never lands in a
		// null map.
		getContactList().put(user.getUsername(), user);
		new UserDao(appContext).saveContact(user);
	}

	/** 退出后联系人不再属于下一个登录的账号 */
	@Override
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// Clearing the map before the SDK logout makes the next getContactList read the next
		// account's database.
		contactList = null;
		super.logout(unbindDeviceToken, callback);
	}

	public UserProfileManager getUserProfileManager() {
		if (userProfileManager == null) {
			// Created on first use and then reused for the helper's lifetime.
			userProfileManager = new UserProfileManager();
		}
		return userProfileManager;
	}

	/**
	 * 当前登录用户的资料
	 */
	public class UserProfileManager {

		/** 当前用户：username 为聊天账号，昵称取自登录时保存的 "nick" */
		public User getCurrentUserInfo() {
			// getHXId reads the model, so this needs onInit to have run. The nick falls back to
			// the given default when none was saved.
			User user = new User(getHXId());
			user.setNick(UtilsSP.getString(appContext, "nick", ""));
			return user;
		}
	}
}
