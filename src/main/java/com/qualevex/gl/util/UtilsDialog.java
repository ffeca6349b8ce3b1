/*
 * Static holder for one loading dialog: showLoading builds and shows a ProgressDialog on the given
 * context and stores it, and hideLoading dismisses the stored dialog.
 */
package com.qualevex.gl.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，同一时间只有一个
 *
 */
public class UtilsDialog {
    private static ProgressDialog progressDialog;

    public static void showLoading(Context context) {
        // The context must be able to host a dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
    }

    public static void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a second hideLoading do nothing.
            progressDialog = null;
        }
    }
}
