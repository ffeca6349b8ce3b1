// Stand-in for the EaseMob chat SDK 2.x (com.easemob.EMCallBack): the callback of its asynchronous calls.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    /** progress: 0–100. */
    void onProgress(int progress, String status);
}
