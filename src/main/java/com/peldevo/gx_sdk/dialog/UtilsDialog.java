/*
 * Builds a two-button warning dialog whose positive and negative buttons each forward the caller's
 * id to one listener, so a single listener can serve several dialogs and tell them apart by that
 * id. The dialog is returned unshown; the caller must call show on it.
 */
package com.peldevo.gx_sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具
 *
 */
public class UtilsDialog {

    /**
     * 确定/取消按钮的回调，回传创建对话框时的 id
     */
    public interface EnterOrBackDialogListener {
        void onWarningDialogOK(int id);

        void onWarningDialogCancel(int id);
    }

    /**
     * @return 两个按钮的对话框（未显示，由调用者 show）
     */
    public static Dialog createYesNoWarningDialog(Context context, final int id, String title, String message,
                                                  String okText, String cancelText,
                                                  final EnterOrBackDialogListener listener) {
        // AlertDialog buttons dismiss the dialog after their click handler runs, so the listener
        // does not need to close it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is first used here, when a button is pressed, so it must be
                        // non-null by then; building the dialog does not touch it.
                        listener.onWarningDialogOK(id);
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onWarningDialogCancel(id);
                    }
                })
                .create();
    }
}
