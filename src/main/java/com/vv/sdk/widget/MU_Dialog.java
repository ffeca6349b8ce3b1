/*
 * Builds standard dialogs through static factories. The make methods return the dialog unshown,
 * and the show methods call show before returning. Alert variants take a message, a title, button
 * texts and listeners, and fall back to 确定 for the positive and 取消 for the negative button when a
 * text is null. Progress variants either take a style code or default to a spinner with fixed
 * loading texts.
 */
package com.vv.sdk.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MU_Dialog {

	/**
	 * listener may be null, in which case the button only dismisses the dialog.
	 */
	public static AlertDialog makeDoneDialog(Context context,String text,String title,String btnTxt,DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text).setTitle(title);
		if (btnTxt==null) {
			builder.setPositiveButton("确定", listener);
		}else {
			builder.setPositiveButton(btnTxt, listener);
		}
		AlertDialog alertDialog = builder.create();
		return alertDialog;
	}
	
	public static AlertDialog showDoneDialog(Context context,String text,String title,String btnTxt,DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text).setTitle(title);
		if (btnTxt==null) {
			builder.setPositiveButton("确定", listener);
		}else {
			builder.setPositiveButton(btnTxt, listener);
		}
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}
	
	public static AlertDialog makeDoneCancelDialog(Context context,String text,String title,String btnTxt1,DialogInterface.OnClickListener listener1,String btnTxt2,DialogInterface.OnClickListener listener2){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text).setTitle(title);
		if (btnTxt1==null) {
			builder.setPositiveButton("确定", listener1);
		}else {
			builder.setPositiveButton(btnTxt1, listener1);
		}
		if (btnTxt2==null) {
			builder.setNegativeButton("取消", listener2);
		}else {
			builder.setNegativeButton(btnTxt2, listener2);
		}
		
		AlertDialog alertDialog = builder.create();
		return alertDialog;
	}
	
	/**
	 * Unlike makeDoneCancelDialog, this returns nothing, so the caller holds no reference with
	 * which to close the dialog itself.
	 */
	public static void showDoneCancelDialog(Context context,String text,String title,String btnTxt1,DialogInterface.OnClickListener listener1,String btnTxt2,DialogInterface.OnClickListener listener2){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text).setTitle(title);
		if (btnTxt1==null) {
			builder.setPositiveButton("确定", listener1);
		}else {
			builder.setPositiveButton(btnTxt1, listener1);
		}
		if (btnTxt2==null) {
			builder.setNegativeButton("取消", listener2);
		}else {
			builder.setNegativeButton(btnTxt2, listener2);
		}
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	
	public static ProgressDialog makeProgressDialog(Context context,String text,String title,int style){
		ProgressDialog dialog = new ProgressDialog(context);
		// Style 0 gives a horizontal bar and 1 a spinner; any other value keeps ProgressDialog's
		// default spinner style.
		if (style==0) {
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}else if (style==1) {
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		dialog.setMessage(text);
		dialog.setTitle(title);
		// With the range set to 0 to 100, callers set progress as a percent, for example
		// setProgress(40) fills 40 of 100.
		dialog.setProgress(0);
		dialog.setMax(100);
		return dialog;
	}
	
	public static ProgressDialog showProgressDialog(Context context,String text,String title,int style){
		ProgressDialog dialog = new ProgressDialog(context);
		if (style==0) {
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}else if (style==1) {
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		dialog.setMessage(text);
		dialog.setTitle(title);
		dialog.setProgress(0);
		dialog.setMax(100);
		dialog.show();
		return dialog;
	}
	
	/**
	 * No progress range is set, since a spinner shows no amount.
	 */
	public static ProgressDialog makeProgressDialog(Context context){
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在加载");
		dialog.setTitle("请稍候");
		return dialog;
	}
	
	public static ProgressDialog showProgressDialog(Context context){
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在加载");
		dialog.setTitle("请稍候");
		dialog.show();
		return dialog;
	}
	
}
