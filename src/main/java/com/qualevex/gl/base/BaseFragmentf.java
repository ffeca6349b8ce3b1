/*
 * Base fragment whose view comes from its @ContentView layout, inflated by xUtils, which also
 * fills its annotated fields and handlers; showToast shows a short toast on the host activity.
 */
package com.qualevex.gl.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.xutils.x;

/**
 * Fragment 基类：按 @ContentView 加载布局并注入 xUtils 注解
 *
 */
public class BaseFragmentf extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The injected layout becomes the fragment's root view, so subclasses read their injected
		// views from onViewCreated on.
		return x.view().inject(this, inflater, container);
	}

	/**
	 * 显示短提示
	 */
	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
