/*
 * Looks up chat users' display data. getUserInfo and saveUserInfo go through the contact list held
 * by the SDK helper. The avatar and nick setters first try the HelpUser cache and otherwise ask
 * UtilsHx to fetch from the server, which fills the view and the cache when the reply arrives. The
 * current user's id is read from shared preferences under "_id".
 */
package com.qualevex.gl.hx.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.qualevex.gl.bean.user.UserEN;
import com.qualevex.gl.help.GetSrcToView;
import com.qualevex.gl.help.HelpUser;
import com.qualevex.gl.hx.DemoHXSDKHelper;
import com.qualevex.gl.hx.applib.controller.HXSDKHelper;
import com.qualevex.gl.hx.domain.User;
import com.qualevex.gl.util.UtilsHx;

/**
 * 用户帮助类
 * 
 */
public class UserUtils {
	
	/**
	 * 根据username获取相应user
	 * @param username
	 * @return
	 */
	public static User getUserInfo(String username){
		// A username missing from the contact list yields a new User rather than null, so this
		// method never returns null.
		User user = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList().get(username);
		if(user == null){
			user = new User(username);
		}
		if(user!= null){
			//昵称为空时用username填充
			if(TextUtils.isEmpty(user.getNick())){
				user.setNick(username);
			}
		}
		return user;
	}
	
	public static void setUserAvatar(Context context, String username, ImageView imageView) {
		//优先使用缓存的用户图标，否则从网络加载
		UserEN user = HelpUser.getUser(username);
		// A cached user counts only when it has an icon; a user cached without one still triggers
		// a network fetch.
		if (user != null && user.getIcon() != null) {
			GetSrcToView.getIcon(user.getIcon(), imageView);
		} else {
			UtilsHx.saveIconToView(username, imageView);
		}
	}
    
    public static void setCurrentUserAvatar(Context context, ImageView imageView) {
    	//优先使用缓存的用户图标，否则从网络加载
		UserEN user = HelpUser.getUser(UtilsSP.getString(context, "_id", ""));
		if (user != null && user.getIcon() != null) {
			GetSrcToView.getIcon(user.getIcon(), imageView);
		} else {
			UtilsHx.saveIconToView(UtilsSP.getString(context, "_id", ""), imageView);
		}
    }

    public static void setUserNick( String username,TextView textView){
    	//优先使用缓存的用户名，否则从网络加载
		UserEN user = HelpUser.getUser(username);
		if (user != null && user.getNick() != null) {
			textView.setText(user.getNick());
		} else {
			UtilsHx.saveNickToView(username, textView);
		}
    }
    
    public static void setCurrentUserNick(TextView textView){
    	User user = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getUserProfileManager().getCurrentUserInfo();
    	if(textView != null){
    		textView.setText(user.getNick());
    	}
    }
    /**
     * 保存或更新某个用户
     * @param newUser
     */
    public static void saveUserInfo(User newUser){
    	// A null user or a null username is ignored and nothing is saved.
    	if (newUser == null || newUser.getUsername() == null) {
			return;
		}
    	((DemoHXSDKHelper) HXSDKHelper.getInstance()).saveContact(newUser);
    }

}
