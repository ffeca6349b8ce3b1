/*
 * Switches the area inside container R.id.ll between a call-history child fragment and a
 * contact-list child fragment, driven by taps on the header. init() puts the header in history
 * mode, and the contacts tab puts it in contacts mode. Each child is created and added only the
 * first time it is needed, and every later switch goes through showFragment. showFragment reads
 * both fragment fields, hides whichever exists and then shows the requested one.
 */
package com.qualevex.gl.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseFragmentf;
import com.qualevex.gl.hx.activity.AddContactActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天主界面
 *
 */
@ContentView(R.layout.fragment)
public class FriendsFragment extends BaseFragmentf {
	@ViewInject(R.id.l_b)//返回按钮
	private ImageView backButton;
	@ViewInject(R.id.m_z)//标题
	private TextView titleView;
	@ViewInject(R.id.r_b)//添加联系人按钮
	private ImageView addContactButton;
	@ViewInject(R.id.r_z)//联系人按钮
	private TextView contactsTab;

	/**
	 * Both stay null until first needed and are never cleared, so each child is added to the
	 * container once; after that, switching only hides and shows.
	 */
	ChatAllHistoryFragment historyFragment ;
	ContactlistFragment contactlistFragment ;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each time the view is created, the header is reset to history mode and the history list
		// is shown.
		init();
	}
	/**
	 * Puts the header in call-history mode (title and contacts tab shown, back and add hidden) and
	 * shows the ChatAllHistoryFragment, attached the first time it runs.
	 */
	private void init() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("通话记录");
		contactsTab.setVisibility(View.VISIBLE);
		contactsTab.setText("联系人");
		backButton.setVisibility(View.GONE);
		addContactButton.setVisibility(View.GONE);
		if (historyFragment == null) {
			historyFragment = new ChatAllHistoryFragment() ;
			addFragment(historyFragment);
		}
		showFragment(historyFragment);
	}

	@Event({R.id.l_b, R.id.r_b, R.id.r_z})
	private void click(View v){
		switch (v.getId()) {
		case R.id.l_b://返回
			// Returning rereads nothing: init resets all four header views and, since
			// historyFragment is already set, only shows it again.
			init();
			break;
		case R.id.r_b://添加
			startActivity(new Intent(getActivity(), AddContactActivity.class));
			break;
		case R.id.r_z://通讯录
			// Contacts mode is the mirror of init: back and add appear, the contacts tab hides,
			// and the title changes.
			backButton.setVisibility(View.VISIBLE);
			addContactButton.setVisibility(View.VISIBLE);
			contactsTab.setVisibility(View.GONE);
			titleView.setText("联系人");

			if (contactlistFragment == null) {
				contactlistFragment = new ContactlistFragment() ;
				addFragment(contactlistFragment);
			}
			showFragment(contactlistFragment);

			break;
		default:
			break;
		}
	}

	private void addFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.ll, fragment);
		// commitAllowingStateLoss lets the add run even after the host state is saved, at the risk
		// of the change being lost on restore.
		ft.commitAllowingStateLoss();
	}
	/**
	 * 显示当前选中的Fragment，并且隐藏除了这个Fragment之外的Fragment
	 */
	private void showFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// show is applied after both hides in the same transaction, so the requested fragment ends
		// up visible even though it was also hidden here.
		if(historyFragment !=null)ft.hide(historyFragment);
		if(contactlistFragment !=null)ft.hide(contactlistFragment);
		ft.show(fragment);
		ft.commitAllowingStateLoss();
	}

}
