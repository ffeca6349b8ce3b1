/*
 * Hosts five tabs in one container, creating each tab's fragment on its first selection and
 * afterwards only hiding and showing them, so every tab keeps its state while switching. On each
 * resume it asks the server for unread counts for the saved "_id", stores them as strings in
 * shared preferences and shows them as badges on the first two tabs. The nested receiver keeps
 * incoming push text on the application object and posts a notification that reopens this
 * activity.
 */
package com.qualevex.gl.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.friends.FriendsFragment;
import com.qualevex.gl.activity.personal.PersonalFr;
import com.qualevex.gl.activity.pk.YueFragment;
import com.qualevex.gl.activity.square.SquareFr;
import com.qualevex.gl.activity.team.TeamFr;
import com.qualevex.gl.base.BaseActivityf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResBean;
import com.qualevex.gl.hx.Applications;
import com.qualevex.gl.util.UtilsHttpData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主界面：广场、约战、战队、好友、我的 五个页签
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivityf {
	@ViewInject(R.id.main_tab_square)
	private TextView main_tab_square;
	@ViewInject(R.id.main_tab_yuezhan)
	private TextView main_tab_yuezhan;
	@ViewInject(R.id.main_tab_team)
	private TextView main_tab_team;
	@ViewInject(R.id.main_tab_friends)
	private TextView main_tab_friends;
	@ViewInject(R.id.main_tab_me)
	private TextView main_tab_me;
	@ViewInject(R.id.main_tv_unread_square)
	private TextView main_tv_unread_square;
	@ViewInject(R.id.main_tv_unread_yuezhan)
	private TextView main_tv_unread_yuezhan;

	/**
	 * Indexed like tabs; a slot stays null until its tab is first shown.
	 */
	private Fragment[] fragments = new Fragment[5];
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order here must match newTab's switch, because a tab's index picks both its fragment
		// and its text view.
		tabs = new TextView[] { main_tab_square, main_tab_yuezhan, main_tab_team, main_tab_friends, main_tab_me };
		// flag 2：发完约战帖回到约战；3（发完心情）和默认都是广场
		showTab(getIntent().getIntExtra("flag", 0) == 2 ? 1 : 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkMsg();
	}

	@Event({ R.id.main_tab_square, R.id.main_tab_yuezhan, R.id.main_tab_team, R.id.main_tab_friends, R.id.main_tab_me })
	private void click(View v) {
		// Matches by reference; at most one tab view is equal to v.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	/**
	 * Example: a first call with 1 adds a new fragment in slot 1, hides whichever other slots
	 * exist, colors tab 1 blue and the others gray, then shows slot 1.
	 */
	private void showTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (fragments[index] == null) {
			fragments[index] = newTab(index);
			ft.add(R.id.main_fl_content, fragments[index]);
		}
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] != null && i != index) {
				ft.hide(fragments[i]);
			}
			// Colors are set on all five tabs, including those whose fragment is still null.
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.bg_Blue : R.color.gray));
		}
		ft.show(fragments[index]);
		// Lets the switch go through even after the activity has saved its state; a transaction
		// committed then can be lost on restore.
		ft.commitAllowingStateLoss();
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 0:
			return new SquareFr();
		case 1:
			return new YueFragment();
		case 2:
			return new TeamFr();
		case 3:
			return new FriendsFragment();
		// Index 4 and any index outside 0 to 3 give the personal page.
		default:
			return new PersonalFr();
		}
	}

	/**
	 * 未读回复数：存为字符串供各页读取，并显示在页签上（广场=心情，约战=佣兵+战队）
	 */
	private void checkMsg() {
		UtilsHttpData.getCheckMsg(UtilsSP.getString(this, "_id", ""),
				new IDataResultImpl<CommonBean<ResBean<DataBean>>>() {

					@Override
					public void onSuccessData(CommonBean<ResBean<DataBean>> result) {
						// Any code other than "0" leaves badges and stored counts unchanged.
						if (!result.getRes().getCode().equals("0")) {
							return;
						}
						DataBean data = result.getRes().getData();
						// Stored as raw strings so other pages can read them with
						// UtilsSP.getString.
						UtilsSP.put(MainActivity.this, "Toptic_qj", data.getToptic_qj());
						UtilsSP.put(MainActivity.this, "Toptic_gr", data.getToptic_gr());
						UtilsSP.put(MainActivity.this, "Toptic_zd", data.getToptic_zd());
						// Integer.parseInt throws if a count is null or not numeric. Example: "3",
						// "1" and "2" give a badge of 3 on the first tab and 1 + 2 = 3 on the
						// second.
						showUnread(main_tv_unread_square, Integer.parseInt(data.getToptic_qj()));
						showUnread(main_tv_unread_yuezhan,
								Integer.parseInt(data.getToptic_gr()) + Integer.parseInt(data.getToptic_zd()));
					}
				});
	}

	/**
	 * Zero or negative hides the badge; the text is still set.
	 */
	private void showUnread(TextView badge, int number) {
		badge.setText(number + "");
		badge.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 推送消息接收：保存消息并显示在通知栏
	 */
	public static class MyPushBroadCastReceiver extends BroadcastReceiver {
		private static final String CHANNEL_ID = "push";

		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra("pushmsg");
			// Overwrites the previous message, so only the latest push is kept.
			Applications.getInstance().message = message;

			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			// Notification channels exist from API 26; older versions use the builder without a
			// channel id.
			if (Build.VERSION.SDK_INT >= 26) {
				// Creating a channel whose id already exists does not add a second one, so running
				// this on every push is harmless.
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
						context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, CHANNEL_ID);
			} else {
				builder = new Notification.Builder(context);
			}
			Intent main = new Intent(context, MainActivity.class);
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// FLAG_IMMUTABLE is required for pending intents on newer Android versions;
			// FLAG_UPDATE_CURRENT reuses an existing pending intent with request code 0 and
			// replaces its extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, main,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			builder.setSmallIcon(R.drawable.head)
					.setContentTitle(context.getString(R.string.push_title))
					.setContentText(message)
					.setContentIntent(pendingIntent)
					.setAutoCancel(true);
			// The fixed notification id 1 means each push replaces the previous notification
			// instead of adding another.
			manager.notify(1, builder.build());
		}
	}
}
