/*
 * An abstract RelativeLayout base for title bars, whose subclasses decide how showProgressBar
 * shows or hides progress.
 */
package com.vv.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract  class MU_Title extends RelativeLayout{

	public MU_Title(Context context) {
		super(context);
	}

	public MU_Title(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MU_Title(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	

	public abstract void showProgressBar(boolean show);
}
