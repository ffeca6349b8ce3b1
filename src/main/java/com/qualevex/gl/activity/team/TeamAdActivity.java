/*
 * Shows an advertisement page in a WebView, loading the address passed in the "aduri" extra. The
 * title bar shows a back control and the title "广告". Tapping back closes the screen.
 */
package com.qualevex.gl.activity.team;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevex.gl.R;
import com.qualevex.gl.base.BaseActivityf;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**战队广告*/
@ContentView(R.layout.team_ad) public class TeamAdActivity extends BaseActivityf {
	@ViewInject(R.id.ad) private WebView webview;
	@ViewInject(R.id.l_bz) private LinearLayout l_bz;
	@ViewInject(R.id.m_z) private TextView m_z;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		l_bz.setVisibility(View.VISIBLE);
		m_z.setVisibility(View.VISIBLE);
		m_z.setText("广告");
		String url = getIntent().getStringExtra("aduri");
		webview.loadUrl(url);
		
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Returning true after loading the link in the same view keeps followed links inside this
		// WebView instead of handing them to another app.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	/**
	 * Only l_bz is registered, so the switch has one case and it closes the screen.
	 */
	@Event(value = { R.id.l_bz }, type = View.OnClickListener.class) private void click(View v) {
		switch (v.getId()) {
		case R.id.l_bz:
			finish();
			break;
		}
	}
}
