/*
 * Base activity that has xUtils inject the @ContentView layout, the @ViewInject fields and the
 * @Event handlers right after the framework's onCreate, and offers a short toast helper.
 */
package com.qualevex.gl.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import org.xutils.x;

/**
 * Activity 基类：注入 xUtils 注解（@ContentView、@ViewInject、@Event）
 *
 */
public class BaseActivityf extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses can touch injected views only after super.onCreate returns, because injection
		// happens here.
		x.view().inject(this);
	}

	/**
	 * 显示短提示
	 */
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
