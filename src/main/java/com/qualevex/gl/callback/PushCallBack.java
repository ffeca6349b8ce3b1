/*
 * Callback through which Applications.getpushMsg hands its stored message string to a caller.
 */
package com.qualevex.gl.callback;

public interface PushCallBack {
    void loadPushInfo(String pushInfo);
}
