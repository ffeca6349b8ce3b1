/*
 * Full-screen image viewer. onCreate reads the URL array and the start index from the intent, then
 * pages through the images with a ViewPager whose pages are plain ImageViews filled by Universal
 * Image Loader. A page-change listener keeps the "current/total" indicator in step with the
 * visible page.
 */
package com.qualevex.gl.photoview.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseActivityf;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 查看大图：图片地址在"image_urls"，从"image_index"那张开始
 */
@ContentView(R.layout.activity_image_pager)
public class ImagePagerActivity extends BaseActivityf {
	@ViewInject(R.id.image_pager)
	private ViewPager image_pager;
	@ViewInject(R.id.image_pager_indicator)
	private TextView image_pager_indicator;

	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller supplies a String array under "image_urls"; its length drives both the page
		// count and the indicator.
		urls = getIntent().getStringArrayExtra("image_urls");
		// The index defaults to 0, the first image, when the extra is absent.
		int index = getIntent().getIntExtra("image_index", 0);

		image_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its own ImageView, so the identity check matches them.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A fresh ImageView is made per page and added here, and destroyItem removes it
				// once ViewPager drops the page.
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				ImageLoader.getInstance().displayImage(urls[position], imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		image_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// The listener is attached before this jump, so moving to a non-zero index also updates
		// the indicator.
		image_pager.setCurrentItem(index);
		// Called directly because setCurrentItem does not report a selection when the index is
		// already the current page, as with index 0.
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// Positions are shown from 1: position 2 of 5 images reads "3/5".
		image_pager_indicator.setText((position + 1) + "/" + urls.length);
	}
}
