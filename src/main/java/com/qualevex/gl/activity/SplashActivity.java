/*
 * Runs the app's startup sequence. onCreate clears any earlier chat session and calls loginBase,
 * which records the screen size and requests base data from the server. When that data arrives,
 * the product key and secret are decrypted and written back, location tracking starts, and a
 * stored first-run flag picks the path. If the flag is set, the saved account logs in over HTTP
 * and then on the chat server, ending on MainActivity; if not, GuideActivity opens after two
 * seconds. Screen changes are posted through mHandler so onDestroy can drop any that are still
 * pending. Location fixes are saved and uploaded separately.
 */
package com.qualevex.gl.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.bean.base.baseEN;
import com.qualevex.gl.help.HelpUser;
import com.qualevex.gl.hx.Applications;
import com.qualevex.gl.hx.Constant;
import com.qualevex.gl.hx.DemoHXSDKHelper;
import com.qualevex.gl.hx.db.UserDao;
import com.qualevex.gl.hx.domain.User;
import com.qualevex.gl.util.UtilsDES;
import com.qualevex.gl.util.UtilsHttpData;
import com.qualevex.gl.util_string.AConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class SplashActivity extends BaseActivityf implements
		AMapLocationListener {
	/**
	 * Fields from the last successful location fix; only onLocationChanged sets them, and they
	 * stay null until then.
	 */
	Double lat;
	Double lng;
	String address;
	String city;
	/**
	 * Also read inside the upload callback to stop updates, so it must already be set before the
	 * first fix arrives, which startLocating ensures.
	 */
	public AMapLocationClient mlocationClient;

	/**
	 * Message codes for mHandler; each branch starts the chosen screen and then finishes this
	 * activity.
	 */
	private static final int GOTO_MAIN_ACTIVITY = 0;
	private static final int GOTO_WELCOME_ACTIVITY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysplash);
		// Ends any chat session left from a previous run, so loginhx later starts from no session.
		DemoHXSDKHelper.getInstance().logout(true, null);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		loginBase();
	}

	/**
	 * Navigation goes through this handler with delays rather than direct calls, so
	 * removeCallbacksAndMessages in onDestroy can cancel a jump that has not fired yet.
	 */
	private Handler mHandler = new Handler() {

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GOTO_MAIN_ACTIVITY:
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				break;
			case GOTO_WELCOME_ACTIVITY:
				// 引导界面
				UtilsSP.put(SplashActivity.this, AConstants.IS_FIRST, true);
				Intent intent2 = new Intent();
				intent2.setClass(SplashActivity.this, GuideActivity.class);
				startActivity(intent2);
				SplashActivity.this.finish();
				break;
			}
		}
	};

	/**
	 * Logs in over HTTP with the account and password value saved in preferences, using empty
	 * strings if they are absent. On success, each profile field of the returned data is copied
	 * into preferences, the same password value is written back under pwreal, the user is
	 * registered through HelpUser, and the chat login follows. Only the success callback is
	 * overridden here.
	 */
	private void login() {
		final String md5_pwd = UtilsSP.getString(this, "pwreal", "");
		UtilsHttpData.login(UtilsSP.getString(this, "account", ""), md5_pwd,
				new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResBean<DataBean>> result) {
						UtilsSP.put(SplashActivity.this.getApplication(), "_id", result.getRes()
								.getData().get_id());
						UtilsSP.put(SplashActivity.this.getApplication(), "account", result.getRes()
								.getData().getAccount());
						UtilsSP.put(SplashActivity.this.getApplication(), "nick", result.getRes()
								.getData().getNick());
						UtilsSP.put(SplashActivity.this.getApplication(), "vip", result.getRes()
								.getData().getVip());
						UtilsSP.put(SplashActivity.this.getApplication(), "maingame", result.getRes()
								.getData().getMaingame());
						UtilsSP.put(SplashActivity.this.getApplication(), "icon", result.getRes()
								.getData().getIcon());
						UtilsSP.put(SplashActivity.this.getApplication(), "sex", result.getRes()
								.getData().getSex());
						UtilsSP.put(SplashActivity.this.getApplication(), "age", result.getRes()
								.getData().getAge());
						UtilsSP.put(SplashActivity.this.getApplication(), "hidepos", result.getRes()
								.getData().getHidepos());
						UtilsSP.put(SplashActivity.this.getApplication(), "volume", result.getRes()
								.getData().getVolume());
						UtilsSP.put(SplashActivity.this.getApplication(), "pwreal", md5_pwd);
						HelpUser.addUser(result.getRes()
								.getData().get_id(), result.getRes().getData()
								.getNick(),result.getRes()
								.getData().getIcon());
						// The chat login uses the server _id as the user name and the account as
						// the password.
						loginhx(result);
					}
				});

	}

	/**
	 * Logs in to the chat server with this result's _id and account. On success, the same pair is
	 * kept in Applications, local groups and conversations are loaded, the built-in contacts are
	 * stored, the nick is pushed, and the main screen opens 500 ms later. A failure in loading
	 * goes to this callback's own onError, which ends on the login screen.
	 */
	private void loginhx(final CommonBean<ResBean<DataBean>> bean) {
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(bean.getRes().getData().get_id(),
				bean.getRes().getData().getAccount(), new EMCallBack() {

					@Override
					public void onSuccess() {

						// 登陆成功，保存用户名密码
						Applications.getInstance().setUserName(
								bean.getRes().getData().get_id());
						Applications.getInstance().setPassword(
								bean.getRes().getData().getAccount());

						try {
							// 加载所有本地群和会话
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							// 处理好友和群组
							initializeContacts();
						} catch (Exception e) {
							e.printStackTrace();
							// 取好友或者群聊失败，不让进入主页面，转到登录界面
							onError(-1, e.getMessage());
							// This return keeps the main-screen message from also being posted
							// after onError has sent the user to login.
							return;
						}

						boolean updatenick = EMChatManager.getInstance()
								.updateCurrentUserNick(
										Applications.currentUserNick.trim());
						// A failed nick update is only logged and does not stop the jump to the
						// main screen.
						if (!updatenick) {
							Log.e("LoginActivity", "update current user nick fail");
						}
						mHandler.sendEmptyMessageDelayed(GOTO_MAIN_ACTIVITY, 500);
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, final String message) {
						// 登录聊天服务器失败：提示并转到登录界面
						runOnUiThread(new Runnable() {
							// The toast and the navigation run through runOnUiThread because this
							// callback is not assumed to arrive on the UI thread.
							public void run() {
								showToast(message);
								startActivity(new Intent(SplashActivity.this, LoginAc.class));
								finish();
							}
						});
					}
				});
	}

	/**
	 * Builds the contact list from exactly two fixed entries, the friend-request entry and the
	 * group-chat entry, each keyed by its username. The map becomes the in-memory contact list,
	 * and its values are also saved to the database.
	 */
	private void initializeContacts() {
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername(Constant.NEW_FRIENDS_USERNAME);
		String strChat = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put(Constant.NEW_FRIENDS_USERNAME, newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername(Constant.GROUP_USERNAME);
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put(Constant.GROUP_USERNAME, groupUser);

		// 存入内存
		DemoHXSDKHelper.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		// saveContactList takes a List, so the values are copied into one; their order follows the
		// HashMap and is not defined.
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	/**
	 * Reads the width and height of the default display in pixels and stores them before any
	 * network call. Every later step (decrypting, location, login and navigation) runs only inside
	 * the getBase success callback.
	 */
	private void loginBase() {
		Display display = getWindowManager().getDefaultDisplay();
		Applications.setScreen_width(display.getWidth());
		Applications.setScreen_height(display.getHeight());
		UtilsHttpData.getBase(new IDataResultImpl<baseEN>() {

			@Override
			public void onSuccessData(baseEN result) {
				Applications.setBaseEN(result);
				String key = Applications.getInstance().getBaseEN()
						.getServerlist().getProduct().getAccess_Key();
				String secret = Applications.getInstance().getBaseEN()
						.getServerlist().getProduct().getAccess_Secret();
				// The decrypted values replace the stored key and secret through the same accessor
				// chain, so later readers of the base data get the decrypted forms.
				String d_key = UtilsDES.ebotongDecrypto(key);
				String d_secret = UtilsDES.ebotongDecrypto(secret);
				Applications.getInstance().getBaseEN().getServerlist()
						.getProduct().setAccess_Key(d_key);
				Applications.getInstance().getBaseEN().getServerlist()
						.getProduct().setAccess_Secret(d_secret);
				// Location starts on both paths below, before the first-run check.
				startLocating();
				// 判断程序是首次运行，如果是第一次运行则跳到引导界面，否则登录后跳到主界面
				boolean islogin = (Boolean) UtilsSP.get(SplashActivity.this,
						AConstants.IS_FIRST, false);
				if (islogin) { 
					login();
				} else {
					mHandler.sendEmptyMessageDelayed(GOTO_WELCOME_ACTIVITY, 2000); // 引导界面
				}
			}
		});
	}



	/**
	 * Asks for high-accuracy fixes every 20000 ms, with this activity as the listener. Updates
	 * keep coming every 20 s until a location upload succeeds or onDestroy stops the client.
	 */
	private void startLocating() {
		mlocationClient = new AMapLocationClient(this);
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		// 设置定位监听
		mlocationClient.setLocationListener(this);
		// 设置定位模式为高精度模式
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(20000L);
		// 设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
		// 开始定位
		mlocationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null fix is ignored; error code 0 means success, and any other code is only logged.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				// 定位成功回调信息，设置相关消息
				amapLocation.getLocationType();// 获取当前定位结果来源
				lat = amapLocation.getLatitude();
				// 获取纬度
				lng = amapLocation.getLongitude();
				// 获取经度
				address = amapLocation.getAddress();
				// 地址
				city = amapLocation.getCity();
				// LinkedHashMap keeps lat before lng, so a fix at 31.2, 121.5 is stored as
				// {"lat":"31.2","lng":"121.5"}.
				LinkedHashMap<String, String> latLngMap=new LinkedHashMap<String, String>();
				latLngMap.put("lat", ""+lat);
				latLngMap.put("lng", ""+lng);
				String pos=toJson(latLngMap);
				
				UtilsSP.put(this, "lat", ""+lat);
				UtilsSP.put(this, "lng", ""+lng);
				// Concatenating with "" stores a null address or city as the text "null".
				UtilsSP.put(this, "address", address+"");
				UtilsSP.put(this, "city", city+"");
				UtilsSP.put(this, "pos", pos);
				LogUtil.i("Lat="+UtilsSP.getString(this, "lat", "")+"Lng="+UtilsSP.getString(this, "lng", "")+"address="+UtilsSP.getString(this, "address", "")+"city="+UtilsSP.getString(this, "city", ""));
				// Sends whatever _id is in preferences at this moment, which may come from an
				// earlier session or be empty. Longitude is passed before latitude.
				UtilsHttpData.upDateLoc(UtilsSP.getString(this, "_id", ""), lng+"", lat+"", new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {

					@Override
					public void onSuccessData(
							CommonBean<ResArrayBean<DataBean>> result) {
						// Only a successful upload stops updates; until then, each new fix is
						// uploaded again.
						mlocationClient.stopLocation();
					}
				});
			} else {
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开后不再跳转
		mHandler.removeCallbacksAndMessages(null);
		// 定位客户端只在基础数据加载成功后才创建
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			// Stops updates first and then releases the client.
			mlocationClient.onDestroy();
		}
	}
	/*
	 * 将Map转化为Json串
	 */
    public static String toJson(Map map){
        Gson gson = new Gson();
        return gson.toJson(map);
    }
    @Override
	protected void onResume() {
		super.onResume();
		// Page tracking is started here and ended in onPause; activity-level tracking was turned
		// off in onCreate, so page time is recorded by these calls.
		MobclickAgent.onResume(this);// 友盟
		MobclickAgent.onPageStart("SplashActivity"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 友盟
		MobclickAgent.onPageEnd("SplashActivity");
	}
}
