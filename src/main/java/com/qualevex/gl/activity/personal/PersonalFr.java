/*
 * Shows the personal tab, where two tabs swap an info fragment and a second fragment inside the
 * container personal_zhanwei_ll, and side buttons log out or open a settings dialog. Each child
 * fragment is added once with addFragment and afterwards only re-shown with showFragment, which
 * hides every other known child in the same transaction. The settings dialog starts its sound
 * toggle from the stored message-sound flag and applies each toggle to the chat notification
 * options at once. On confirm it sends mood, team name and both flags to the server, then copies
 * the text into the info fragment's views. onViewCreated must run before the dialog opens, since
 * it sets chatOptions and model.
 */
package com.qualevex.gl.activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.peldevo.gx_sdk.string.UtilsSP;
import com.peldevo.gx_sdk_api.IDataResultImpl;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.MainActivity;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.base.BaseFragmentf;
import com.qualevex.gl.bean.CommonBean;
import com.qualevex.gl.bean.DataBean;
import com.qualevex.gl.bean.ResArrayBean;
import com.qualevex.gl.hx.DemoHXSDKHelper;
import com.qualevex.gl.hx.DemoHXSDKModel;
import com.qualevex.gl.hx.activity.SettingsFragment;
import com.qualevex.gl.hx.applib.controller.HXSDKHelper;
import com.qualevex.gl.util.UtilsHttpData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的 Fragment
 */
@ContentView(R.layout.main_personalfragment)
public class PersonalFr extends BaseFragmentf {

	/**
	 * Header views from the shared layout; this screen makes the tab bar and both side buttons
	 * visible.
	 */
	@ViewInject(R.id.m_bz)
	private LinearLayout tabBar;

	@ViewInject(R.id.m_l_z)
	private TextView tabMyInfo;

	@ViewInject(R.id.m_r_z)
	private TextView tabMyYuZhan;

	@ViewInject(R.id.r_z)
	private TextView settingButton;

	@ViewInject(R.id.l_z)
	private TextView logoutText;

	/**
	 * A non-null reference means the fragment is already in the container, so the tab handlers
	 * only show it again.
	 */
	private MyInfoFr myInfo;
	private MyYuZhanFr myYuZhan;

	private AlertDialog.Builder builder;

	/**
	 * Reassigned on each initDialog call; the close and OK handlers dismiss whatever dialog this
	 * field holds when they run.
	 */
	private AlertDialog dialog;

	/**
	 * showFragment hides it when non-null.
	 */
	private SettingsFragment settingsFragment;
	/**
	 * Fetched in onViewCreated; the sound toggle changes this object and hands it back to
	 * EMChatManager.
	 */
	private EMChatOptions chatOptions;
	/**
	 * Gives initDialog the stored sound flag; the cast requires the helper's model to be a
	 * DemoHXSDKModel.
	 */
	DemoHXSDKModel model;

	/**
	 * Sent to upSetting as the strings "0" or "1": a checked toggle maps to 0 and an unchecked one
	 * to 1. volume follows the sound toggle, which each dialog starts from the stored setting;
	 * hidepos changes only on its toggle's clicks.
	 */
	private int volume = 0;
	private int hidepos = 0;
	/**
	 * Last text read on OK; the success callback writes these same values into the info fragment.
	 */
	String zdname;
	String mood;

	/**
	 * The info tab starts highlighted and init adds its fragment, so myInfo is non-null from here
	 * on.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		logoutText.setVisibility(View.VISIBLE);
		tabBar.setVisibility(View.VISIBLE);
		settingButton.setVisibility(View.VISIBLE);
		tabMyInfo.setText(R.string.my_info);
		tabMyYuZhan.setText(R.string.my_yuezhan);
		settingButton.setText(R.string.setting);

		tabMyInfo.setTextColor(getResources().getColor(R.color.bg_Blue_Light));

		init();
		chatOptions = EMChatManager.getInstance().getChatOptions();
		model = (DemoHXSDKModel) HXSDKHelper.getInstance().getModel();
	}

	@Event({ R.id.l_z, R.id.m_l_z, R.id.m_r_z, R.id.r_z, R.id.r_f })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.l_z:
			// Both outcomes post to the UI thread with runOnUiThread before touching the activity
			// or showing a toast.
			DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {
				@Override
				public void onSuccess() {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							((MainActivity) getActivity()).finish();

							startActivity(new Intent(getActivity(), LoginAc.class));
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String message) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getActivity(), "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
			break;
		case R.id.m_l_z:
			// The first visit creates, adds and shows the fragment, later visits only show it; the
			// colours then mark this tab active and the other inactive.
			if (myInfo == null) {
				myInfo = new MyInfoFr();
				addFragment(myInfo);
				showFragment(myInfo);
			} else {
				showFragment(myInfo);
			}

			tabMyInfo.setTextColor(getResources().getColor(R.color.bg_Blue_Light));
			tabMyYuZhan.setTextColor(getResources().getColor(R.color.bg_White));
			break;
		case R.id.m_r_z:
			if (myYuZhan == null) {
				myYuZhan = new MyYuZhanFr();
				addFragment(myYuZhan);
				showFragment(myYuZhan);
			} else {
				showFragment(myYuZhan);
			}

			tabMyInfo.setTextColor(getResources().getColor(R.color.bg_White));
			tabMyYuZhan.setTextColor(getResources().getColor(R.color.bg_Blue_Light));
			break;
		case R.id.r_z:
			// Builds a fresh dialog on every click.
			initDialog();
			break;
		default:
			break;
		}
	}

	private void init() {
		myInfo = new MyInfoFr();
		addFragment(myInfo);
		showFragment(myInfo);
	}

	private void initDialog() {
		builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getLayoutInflater(getArguments());
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.main_personal_setting, null);
		builder.setView(layout);
		// show() both creates and displays the dialog; dialog must be set here before any handler
		// below can dismiss it.
		dialog = builder.show();
		TextView closeButton = layout.findViewById(R.id.personal_setting_chazi);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final EditText personal_setting_mood = layout.findViewById(R.id.personal_setting_mood);
		final EditText personal_setting_zdname = layout.findViewById(R.id.personal_setting_zdname);
		final ToggleButton personal_setting_volume = layout.findViewById(R.id.personal_setting_volume);
		final ToggleButton personal_setting_hidepos = layout.findViewById(R.id.personal_setting_hidepos);
		final Button personal_setting_ok = layout.findViewById(R.id.personal_setting_ok);
		personal_setting_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Team name is checked first, so with both fields empty only the team-name prompt
				// appears.
				zdname = personal_setting_zdname.getText().toString();
				mood = personal_setting_mood.getText().toString();

				if (zdname.equals("")) {
					showToast("请输入战队名称！");
				} else if (mood.equals("")) {
					showToast("请输入心情！");
				} else {
					// The user id comes from the stored "_id" key, or an empty string when it is
					// absent.
					UtilsHttpData.upSetting(UtilsSP.getString(getActivity(), "_id", ""), mood, zdname,
							volume + "", hidepos + "", new IDataResultImpl<CommonBean<ResArrayBean<DataBean>>>() {
						public void onSuccessData(CommonBean<ResArrayBean<DataBean>> result) {
							// This success path is the only place here that updates the info views
							// and closes the dialog.
							myInfo.personl_user_autograph.setText(mood);
							myInfo.personl_user_corps.setText(zdname);
							dialog.dismiss();
						}
					});
				}
			}
		});

		// setChecked does not fire the click listener, which is attached afterwards anyway, so
		// opening the dialog changes no chat options.
		if (model.getSettingMsgSound()) {
			personal_setting_volume.setChecked(true);
			volume = 0;
		} else {
			personal_setting_volume.setChecked(false);
			volume = 1;
		}

		// Android flips the toggle before the click reaches this listener, so isChecked is the new
		// state; it is applied to notifications and stored at once, whether or not OK is pressed.
		personal_setting_volume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (personal_setting_volume.isChecked()) {
					volume = 0;
					chatOptions.setNotificationEnable(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSound(true);
					showToast("开启");
				} else {volume = 1;
					chatOptions.setNotificationEnable(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
					showToast("关闭");
				}
			}
		});
		// Only changes the value OK will send, and toasts it as a number.
		personal_setting_hidepos.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (personal_setting_hidepos.isChecked()) {
					hidepos = 0;
				} else {
					hidepos = 1;
				}
				showToast(hidepos + "");
			}
		});
	}

	/**
	 * commitAllowingStateLoss lets the add go through even after the state is saved, at the cost
	 * of the change being lost if the state is restored.
	 */
	private void addFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.personal_zhanwei_ll, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Every non-null child is hidden, the target included, and then the target is shown in the
	 * same transaction, so it is the only one of the three left visible.
	 */
	private void showFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (myInfo != null) {
			ft.hide(myInfo);
		}
		if (myYuZhan != null) {
			ft.hide(myYuZhan);
		}
		if (settingsFragment != null) {
			ft.hide(settingsFragment);
		}
		ft.show(fragment);
		ft.commitAllowingStateLoss();
	}

}
