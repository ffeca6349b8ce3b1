/*
 * Hosts the match tab, where two tabs switch between a mercenary fragment and a team fragment in
 * the container yuezhan_zhanwei_ll, while index records the active tab. The add button (l_b) and
 * the right button (r_z) both open SelectGameActivity with an "index" extra chosen from that tab:
 * 3 or 4 for add, 5 or 6 for the right button. Child fragments are created on their first visit
 * and only re-shown after that.
 */
package com.qualevex.gl.activity.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevex.gl.R;
import com.qualevex.gl.activity.general.SelectGameActivity;
import com.qualevex.gl.base.BaseFragmentf;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 约战 Fragment
 */
@ContentView(R.layout.main_pkfr)
public class YueFragment extends BaseFragmentf {

	/**
	 * Header views from the shared layout; this screen makes them visible and sets the tab labels.
	 */
	@ViewInject(R.id.l_b)
	private ImageView addButton;

	@ViewInject(R.id.r_z)
	private TextView selectButton;

	@ViewInject(R.id.m_bz)
	private LinearLayout tabBar;

	@ViewInject(R.id.m_l_z)
	private TextView tabMercenary;
	@ViewInject(R.id.m_r_z)
	private TextView tabCorps;

	private YueYongFragment mercenaryYueZhan;
	private YueTeamFragment corpsYueZhan;

	/**
	 * One Intent is reused for every launch, and each putExtra overwrites "index", so only the
	 * latest value is sent.
	 */
	private Intent intent;

	// (根据fragment变化而变化 0 mercenary 1 corps）
	private int index = 0;

	/**
	 * Starts on the mercenary tab: index stays 0 and init adds that fragment.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		addButton.setVisibility(View.VISIBLE);
		tabBar.setVisibility(View.VISIBLE);
		selectButton.setVisibility(View.VISIBLE);
		addButton.setBackgroundResource(R.drawable.add);
		tabMercenary.setText(R.string.mercenary_yuezhan);
		tabCorps.setText(R.string.corps_yuezhan);
		tabMercenary.setTextColor(getResources().getColor(R.color.bg_Blue));
		intent = new Intent();
		init();
	}

	@Event({ R.id.l_b, R.id.m_l_z, R.id.m_r_z, R.id.r_z })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.l_b:
			// Example: on the team tab, with index 1, the add button sends index 4.
			if (index == 0) {
				intent.putExtra("index", 3);
				intent.setClass(getActivity(), SelectGameActivity.class);
				startActivity(intent);
			} else {
				intent.putExtra("index", 4);
				intent.setClass(getActivity(), SelectGameActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.m_l_z:
			// Selecting a tab also sets index, which later decides the extra sent by l_b and r_z.
			if (mercenaryYueZhan == null) {
				mercenaryYueZhan = new YueYongFragment();
				addFragment(mercenaryYueZhan);
				showFragment(mercenaryYueZhan);
			} else {
				showFragment(mercenaryYueZhan);
			}

			tabMercenary.setTextColor(getResources().getColor(R.color.bg_Blue_Light));
			tabCorps.setTextColor(getResources().getColor(R.color.bg_White));
			index = 0;
			break;
		case R.id.m_r_z:
			if (corpsYueZhan == null) {
				corpsYueZhan = new YueTeamFragment();
				addFragment(corpsYueZhan);
				showFragment(corpsYueZhan);
			} else {
				showFragment(corpsYueZhan);
			}

			tabMercenary.setTextColor(getResources().getColor(R.color.bg_White));
			tabCorps.setTextColor(getResources().getColor(R.color.bg_Blue_Light));
			index = 1;
			break;
		case R.id.r_z:
			if (index == 0) {
				intent.putExtra("index", 5);
				intent.setClass(getActivity(), SelectGameActivity.class);
				startActivity(intent);
			} else {
				intent.putExtra("index", 6);
				intent.setClass(getActivity(), SelectGameActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs before any tab click, so the m_l_z branch always finds this fragment already created.
	 */
	private void init() {
		mercenaryYueZhan = new YueYongFragment();
		addFragment(mercenaryYueZhan);
		showFragment(mercenaryYueZhan);
	}

	/**
	 * After the add, a second transaction hides both known children and shows the new one, so a
	 * showFragment call right after repeats the same hide and show.
	 */
	private void addFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.yuezhan_zhanwei_ll, fragment);
		ft.commitAllowingStateLoss();

		FragmentTransaction ft1 = getFragmentManager().beginTransaction();
		if (mercenaryYueZhan != null) {
			ft1.hide(mercenaryYueZhan);
		}
		if (corpsYueZhan != null) {
			ft1.hide(corpsYueZhan);
		}
		ft1.show(fragment);
		ft1.commitAllowingStateLoss();

	}

	/**
	 * The target is hidden and shown in one transaction, so it ends visible and the other child
	 * stays hidden.
	 */
	private void showFragment(Fragment fragment) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (mercenaryYueZhan != null) {
			ft.hide(mercenaryYueZhan);
		}
		if (corpsYueZhan != null) {
			ft.hide(corpsYueZhan);
		}
		ft.show(fragment);
		ft.commitAllowingStateLoss();
	}

}
