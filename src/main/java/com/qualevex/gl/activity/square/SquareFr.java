/*
 * Hosts two child fragments, the mood square and nearby people, in one container and switches
 * between them with the two title tabs. init creates and shows the mood fragment at start, while
 * the nearby one is created on its first tap. showFragment hides whichever children exist and
 * shows the requested one, so both stay added and keep their state. The right button, visible only
 * on the mood tab, opens the publish screen with index 5.
 */
package com.qualevex.gl.activity.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevex.gl.R;
import com.qualevex.gl.activity.general.PublishInfoAc;
import com.qualevex.gl.base.BaseFragmentf;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.main_squarefragment)
public class SquareFr extends BaseFragmentf {

	@ViewInject(R.id.m_bz)
	private LinearLayout m_bz;
	@ViewInject(R.id.m_l_z)
	private TextView m_l_z;
	@ViewInject(R.id.m_r_z)
	private TextView m_r_z;
	@ViewInject(R.id.r_b)
	private ImageView r_b;
	/**
	 * Null until added; a non-null field means the fragment is already in the container, which
	 * keeps it from being added twice.
	 */
	private SquareMoodFr mood;
	private SquareNearbyFr nearby;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		m_bz.setVisibility(View.VISIBLE);
		m_l_z.setText(R.string.mood);
		m_r_z.setText(R.string.nearby);
		m_l_z.setTextColor(getResources().getColor(R.color.bg_Blue_Light));
		r_b.setVisibility(View.VISIBLE);
		init();
	}

	@Event({R.id.m_l_z,R.id.m_r_z,R.id.r_b})
	private void click(View v){
		switch (v.getId()) {
		case R.id.m_l_z://情绪广场
			// init always creates mood, so by the time a tab is tapped this branch only shows it.
			if(mood==null){
				mood=new SquareMoodFr();
				addFragment(mood);
				showFragment(mood);
			}else {
				showFragment(mood);
			}
			r_b.setVisibility(View.VISIBLE);
			m_l_z.setTextColor(getResources().getColor(R.color.bg_Blue_Light));
			m_r_z.setTextColor(getResources().getColor(R.color.bg_White));
			break;
		case R.id.m_r_z://附近的人 
			if(nearby==null){
				nearby=new SquareNearbyFr();
				// The field is set before showFragment runs, so showFragment can hide the other
				// child and show this one in a single transaction.
				addFragment(nearby);
				showFragment(nearby);
			}else {
				showFragment(nearby);
			}
			
			r_b.setVisibility(View.INVISIBLE);
			m_l_z.setTextColor(getResources().getColor(R.color.bg_White));
			m_r_z.setTextColor(getResources().getColor(R.color.bg_Blue_Light));
			break;
			
		case R.id.r_b:
			Intent intent=new Intent();
			intent.putExtra("index", 5);
			intent.setClass(getActivity(),PublishInfoAc.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void init() {
		mood=new SquareMoodFr();
		addFragment(mood);
		showFragment(mood);
	}
	
	// 添加
	private void addFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.square_zhanwei_ll, fragment);
		// Commits without throwing even if the host state has already been saved.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 显示Fragment
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Hides each existing child before showing the target, so only one is visible at a time.
		if (mood != null) {
			ft.hide(mood);
		}

		if (nearby != null) {
			ft.hide(nearby);
		}
		ft.show(fragment);
		ft.commitAllowingStateLoss();
	}
}
