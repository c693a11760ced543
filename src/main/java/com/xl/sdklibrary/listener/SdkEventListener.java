/*
 * Failure methods receive SdkEventCode values. Callbacks from API answers arrive on the main
 * thread, while immediate checks such as notLogin call back on the caller's thread.
 */
package com.xl.sdklibrary.listener;

/**
 * SDK对游戏的回调
 */
public interface SdkEventListener {

    void initSuccess();

    void initFail(int code, String msg);

    void loginSuccess(String token, String uid);

    void loginFail(int code, String msg);

    void logoutSuccess();

    void paySuccess(String orderId);

    void payFail(int code, String msg);

    void roleSuccess();

    void roleFail(int code, String msg);
}
