/*
 * Screen that adds a chat contact by nickname. The button handler checks the input, then asks the
 * server through UtilsHttpData.getUserId, passing the current user's stored _id and the nick. When
 * the code is "0" it sends the friend request on a background thread, caches the contact's nick
 * and icon locally and closes the screen.
 */
package com.qualevex.gl.hx.activity;

import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk.string.UtilsString;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseHXAc;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.help.HelpUser;
import com.qualevex.gl.hx.domain.User;
import com.qualevex.gl.hx.utils.UserUtils;
import com.qualevex.gl.util.UtilsHttpData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 按昵称添加联系人
 *
 */
@ContentView(R.layout.hx_activity_add_contact)
public class AddContactActivity extends BaseHXAc {

	@ViewInject(R.id.hx_add_contact_nick)
	private EditText nickView;

	@Event(R.id.hx_add_contact_button)
	private void add(View v) {
		final String nick = UtilsString.getString(nickView);
		// An empty field stops here with a prompt, and no request is made.
		if (nick.length() == 0) {
			showToast("请输入昵称");
			return;
		}
		// 按昵称查对方 _id
		UtilsHttpData.getUserId(UtilsSP.getString(this, "_id", ""), nick,
				new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {
					@Override
					public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
						// Any code other than "0" shows the server's des and keeps the screen
						// open.
						if (!"0".equals(result.getRes().getCode())) {
							showToast(result.getRes().getDes());
							return;
						}
						// Declared final so the request thread below can use it.
						final DataBean data = result.getRes().getData();
						// 好友申请要联网，放在子线程；失败只打印
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									// The request runs off the main thread; a failure is only
									// printed and never reaches the user.
									EMContactManager.getInstance().addContact(data.get_id(), "加个好友呗");
								} catch (EaseMobException e) {
									e.printStackTrace();
								}
							}
						}).start();
						// These steps run right after the thread starts, without waiting for it,
						// so the toast and the caching happen whatever the request's outcome.
						User user = new User(data.get_id());
						user.setNick(nick);
						UserUtils.saveUserInfo(user);
						// The contact's _id, nick and icon also go to HelpUser.addUser.
						HelpUser.addUser(data.get_id(), nick, data.getIcon());
						showToast("已发送好友申请");
						finish();
					}
				});
	}
}
