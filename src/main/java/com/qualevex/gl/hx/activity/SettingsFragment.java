/*
 * Chat settings fragment with one checkbox bound to the model's new-message sound flag.
 */
package com.qualevex.gl.hx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseFragmentf;
import com.qualevex.gl.hx.applib.controller.HXSDKHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天设置：新消息声音开关
 *
 */
@ContentView(R.layout.hx_fragment_settings)
public class SettingsFragment extends BaseFragmentf {

	@ViewInject(R.id.hx_settings_msg_sound)
	private CheckBox soundBox;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This runs in onViewCreated, after xUtils injected soundBox; the box shows the stored
		// flag.
		soundBox.setChecked(HXSDKHelper.getInstance().getModel().getSettingMsgSound());
	}

	@Event(R.id.hx_settings_msg_sound)
	private void click(View v) {
		// The click arrives after the CheckBox toggled itself, so isChecked is the new value to
		// store.
		HXSDKHelper.getInstance().getModel().setSettingMsgSound(soundBox.isChecked());
	}
}
