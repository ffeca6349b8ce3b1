/*
 * Shows a four-image swipeable intro with page-indicator dots and, on the last page, login and
 * register entries that each leave this screen. onCreate calls initView, which builds one dot per
 * image and attaches GuidePagerAdapter to the ViewPager, with this activity listening for page
 * changes. onPageSelected recolours the dots and toggles the entry layout. Both entries call
 * finish, so the intro is not left on the back stack. The adapter's page layout depends on
 * fromSetting, which this class keeps false.
 */
package com.qualevex.gl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vv.sdk.utils.UtilJump;
import com.qualevex.gl.R;
import com.qualevex.gl.activity.login.LoginAc;
import com.qualevex.gl.activity.regist.RegistAc1;
import com.qualevex.gl.base.BaseActivityf;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 欢迎页
 *
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivityf implements ViewPager.OnPageChangeListener {

	@ViewInject(R.id.vp_guide)
	private ViewPager vpGuide;

	@ViewInject(R.id.index_container)
	private LinearLayout indexContainer;

	@ViewInject(R.id.ll_showlogin)
	FrameLayout layout;

	@ViewInject(R.id.welcome_login)
	TextView welcome_login;

	@ViewInject(R.id.welcome_regist)
	TextView welcome_regist;
	private GuidePagerAdapter pagerAdapter;
	/**
	 * One dot per entry of IMG_RES, filled in initView; setSelectedIndexImage walks this array, so
	 * initView must run before any page callback.
	 */
	private ImageView[] indexImages;

	/**
	 * Never set to true in this class, so the adapter always takes its first branch and
	 * startMainActivity always opens LoginAc.
	 */
	private boolean fromSetting = false; // 是不是由“设置”页启动
	private static final int INDEX_IMG_NORMAL = R.color.grey_light;
	private static final int INDEX_IMG_SELECTED = R.color.gray;


	// 图片资源数组
	private int[] IMG_RES = { R.drawable.boot_1,R.drawable.boot_2, R.drawable.boot_3, R.drawable.boot_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView();

		welcome_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UtilJump.jump2Act(GuideActivity.this, LoginAc.class);
				// Finishing here means pressing back on the login screen does not return to the
				// intro.
				finish();
			}
		});
		welcome_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				startActivity(new Intent(getApplicationContext(),RegistAc1.class));
				finish();
			}
		});
	}


	private void initView() {
		indexImages = new ImageView[IMG_RES.length];
		// Dots are 30 by 30 pixels with a 5 pixel left gap, and one params object is shared by
		// every dot.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
		params.leftMargin = 5;
		params.gravity = Gravity.CENTER;
		for (int i = 0; i < IMG_RES.length; i++) {
			indexImages[i] = new ImageView(this);
			indexContainer.addView(indexImages[i], params);
		}

		// 设置当前选中图片
		setSelectedIndexImage(0);

		vpGuide.setOnPageChangeListener(this);
		pagerAdapter = new GuidePagerAdapter(this, IMG_RES, fromSetting,
				new OnGuideViewClickListener() {

					@Override
					public void onGuideViewClick(View view) {
						// Only a view with the login id moves on; clicks from any other view are
						// ignored.
						if (view.getId() == R.id.welcome_login) {
							startMainActivity();
						}
					}

				});
		vpGuide.setAdapter(pagerAdapter);
	}

	/**
	 * 设置选中的图片
	 *
	 * @param position
	 *            当前选中位置
	 */
	private void setSelectedIndexImage(int position) {
		int len = indexImages.length;
		for (int i = 0; i < len; i++) {
			// With position 2 of four dots, dot 2 gets gray and dots 0, 1 and 3 get grey_light; a
			// position outside 0 to 3 leaves every dot light.
			indexImages[i]
					.setBackgroundResource(i == position ? INDEX_IMG_SELECTED
							: INDEX_IMG_NORMAL);
		}
	}

	private void startMainActivity() {
		// Coming from settings, no new screen is started, and finishing returns to the caller.
		if (!fromSetting) {
			// 启动登录页
			Intent intent = new Intent(this, LoginAc.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}


	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	// 当前页数点高亮，最后一页显示登录注册入口
	@Override
	public void onPageSelected(int currentPage) {
		setSelectedIndexImage(currentPage);

		// Index 3 is the last of the four IMG_RES pages, so this constant must follow the image
		// count; INVISIBLE keeps the layout's space while hiding it.
		if (currentPage== 3) {
			layout.setVisibility(View.VISIBLE);
		}
		else {
			layout.setVisibility(View.INVISIBLE);
		}
	}

	class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

		private Context appContext;
		private int pageCount;
		private int[] IMG_RES;
		private boolean fromSettingFlag; // 是否由设置页面启动
		private OnGuideViewClickListener listener;

		public GuidePagerAdapter(Context c, int[] imgRes,
								 boolean fromSetting,
								 OnGuideViewClickListener listener) {
			appContext = c;
			IMG_RES = imgRes;
			// The count is fixed from the array length at construction, so getCount never changes
			// afterwards.
			pageCount = IMG_RES.length;
			this.fromSettingFlag = fromSetting;
			this.listener = listener;
		}

		public void release() {
			// After this, onClick forwards nothing.
			listener = null;
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check pairs
			// each page with its view.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the view that instantiateItem added, so removing it undoes that add.
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View pager = generatePagerView(position);
			container.addView(pager);
			return pager;
		}

		/**
		 * 生成对应的view对象
		 *
		 * @param position
		 * @return
		 */
		private View generatePagerView(int position) {
			View view = null;
			// 如果是从设置页面启动，则除最后一页外每一页都是图片
			if (!fromSettingFlag) {
					View lastView = LayoutInflater.from(appContext).inflate(
							R.layout.act_guide_pagerview, null);
					ImageView iv = lastView.findViewById(R.id.iv);
					iv.setBackgroundResource(IMG_RES[position]);
					view = lastView;

			} else {
				// With the flag true, pages before the last are bare ImageViews, and the last is
				// the inflated layout with no image set on it.
				if (position < pageCount - 1) {
					ImageView imgView = new ImageView(appContext);
					imgView.setBackgroundResource(IMG_RES[position]);
					view = imgView;
				} else {
					View lastView = LayoutInflater.from(appContext).inflate(
							R.layout.act_guide_pagerview, null);
					view = lastView;
				}
			}
			return view;
		}

		@Override
		public void onClick(View v) {
			// listener is null after release, so later clicks are dropped.
			if (listener != null) {
				listener.onGuideViewClick(v);
			}
		}
	}

	/**
	 * 引导页对应的view的点击事件触发监听器
	 *
	 */
	interface OnGuideViewClickListener {
		void onGuideViewClick(View view);
	}
}
