/*
 * Shows toasts in two ways. Two static helpers make a fresh short toast and log any exception
 * through MULog. Each instance instead reuses one Toast and posts every show call to the main
 * thread through a shared Handler, so each call resets the text, duration and gravity of that
 * single object.
 */
package com.vv.sdk.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.vv.sdk.utils.MULog;

public class MU_Toast extends android.widget.Toast {
	Context context;
	Toast toast;
	public static void showDefaultToast(Context context,String msg){
		// Catching here keeps a failing makeText, for example one called from a thread without a
		// Looper, from crashing the caller.
		try{
			Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			MULog.printException(e);
		}
	}
	
	public static void showDefaultToast(Context context,int msg){
		try{
			Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			MULog.printException(e);
		}
	}
	
	/**
	 * Bound to the main looper, so the instance show methods may be called from any thread.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	public MU_Toast(Context context) {
		super(context);
		this.context = context;
		// Toast.makeText needs a Looper on the calling thread, so construct instances on the main
		// thread.
		toast = Toast.makeText(context, "", android.widget.Toast.LENGTH_SHORT);
	}
	
	public void showBottomLongToast(final String msg){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				toast.setText(msg);
				toast.setDuration(LENGTH_LONG);
				// Gravity.NO_GRAVITY is 0 here as the x offset, so the toast sits 100 pixels above
				// the bottom edge, horizontally unshifted.
				toast.setGravity(Gravity.BOTTOM, Gravity.NO_GRAVITY, 100);
				toast.show();
				
			}
		});
	}
	/**
	 * 屏幕中间长toast
	 * @param msg
	 */
	public void showCenterLongToast(final String msg){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				toast.setText(msg);
				toast.setDuration(LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
			}
		});
	}
	
	public void showTopLongToast(final String msg){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				toast.setText(msg);
				toast.setDuration(LENGTH_LONG);
				// The y offset of 100 pixels pushes the toast down from the top edge.
				toast.setGravity(Gravity.TOP, 0, 100);
				toast.show();
				
			}
		});
	}
	
	public void showBottomShortToast(final String msg){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				toast.setText(msg);
				toast.setDuration(LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, Gravity.NO_GRAVITY, 100);
				toast.show();
				
			}
		});
	}
	
	public void showCenterShortToast(final String msg){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				toast.setText(msg);
				toast.setDuration(LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, Gravity.NO_GRAVITY, 0);
				toast.show();
				
			}
		});
	}
	public void showTopShortToast(final String msg){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				toast.setText(msg);
				toast.setDuration(LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, Gravity.NO_GRAVITY, 100);
				toast.show();
				
			}
		});
	}
	
}
