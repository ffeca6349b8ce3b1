/*
 * Declares view and data setup, a loading indicator, a connectivity check, online-state access,
 * and token and user accessors.
 */
package com.peldevo.gx_sdk_api;

public interface IBase {

    void initViews();

    void initData();

    void showLoading();

    void hideLoading();

    boolean isInternetConnected();

    boolean getUserOnlineState();

    void setUserOnlineState(boolean isOnline);

    String getToken();
    String getUserId();
    String getUserName();
}
