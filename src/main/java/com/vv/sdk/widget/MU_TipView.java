/*
 * A compound view that inflates layout_tipview into itself and switches between a loading state
 * and a refresh state.
 */
package com.vv.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vv.sdk.R;

public class MU_TipView extends RelativeLayout {

	private Context context;
	
	private ImageView tipImg;
	private ProgressBar tipPB;
	private TextView tipTxt;
	
	public MU_TipView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public MU_TipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public MU_TipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}


	/**
	 * Each constructor calls this, so the view works whether built in code or from XML; the
	 * children are looked up after inflating with attachToRoot true.
	 */
	private void init(){
		LayoutInflater inflater=LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_tipview, this, true);
		tipImg = findViewById(R.id.news_default_tip_img);
		tipPB = findViewById(R.id.news_default_tip_pb);
		tipTxt = findViewById(R.id.news_default_tip_txt);
	}
	
	
	/**
	 * true shows the progress bar with the tips_load text, and false shows the image with the
	 * tips_refresh text; the other of the two is set GONE.
	 */
	public void setOnRefresh(boolean isLoad){
		if (isLoad) {
			tipImg.setVisibility(View.GONE);
			tipPB.setVisibility(View.VISIBLE);
			tipTxt.setText(context.getString(R.string.tips_load));
		}else {
			tipImg.setVisibility(View.VISIBLE);
			tipPB.setVisibility(View.GONE);
			tipTxt.setText(context.getString(R.string.tips_refresh));
		}
	}
	
	
}
