/*
 * Small UI helpers: a bottom popup, a simple message dialog, a list dialog and a check on external
 * storage. getPopupWindow and getBuilder show what they build before returning it.
 * getListDialogBuilder only builds, so its caller must call show.
 */
package com.qualevex.gl.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.qualevex.gl.R;

public class UtilsView {
    /**
     * @return 设置动画对话框
     */
    public static PopupWindow getPopupWindow(Context context, View view, int in_layout) {
        PopupWindow popWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        // 0xb0000000 is black at alpha 0xb0 (176 of 255), giving the popup a translucent dark
        // background.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // context must be an Activity, since it is cast to find the anchor view with the id
        // in_layout. The popup spans the full width at the bottom of that window.
        popWindow.showAtLocation((View) ((Activity) context).findViewById(in_layout), Gravity.BOTTOM, 0, 0);
        return popWindow;
    }

    public static AlertDialog.Builder getBuilder(Context context, int title , int message , int positiveButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A positiveButton value of 0 means the default R.string.sure text is used. Neither button has a
        // click listener.
        if(positiveButton == 0) {
            builder.setPositiveButton(R.string.sure, null);
        }else{
            builder.setPositiveButton(positiveButton, null);
        }
        // The returned builder has already shown one dialog; calling show on it again opens
        // another.
        builder.show();
        return builder;
    }

    public static AlertDialog.Builder getListDialogBuilder(Context context,String[] items ,String title,DialogInterface.OnClickListener listener){
        return new AlertDialog.Builder(context).setTitle(title).setItems(items,listener);
    }

    /**
     * @return SD卡是否可用
     */
    public static boolean hasSdcard() {
        // True only when the state equals MEDIA_MOUNTED, so a read-only mount or a removed card
        // gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
