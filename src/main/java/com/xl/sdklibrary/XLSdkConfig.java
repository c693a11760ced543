/*
 * Static entry point for the host game. Every method forwards to the BusinessManager or
 * GameLifecycleConfig singleton. sdkInit, sdkLogin, sdkPay and showFloatView wrap the call in
 * runOnUiThread on the passed activity. The remaining calls run on whatever thread the caller
 * uses. The lifecycle methods pass the host's Activity callbacks through unchanged.
 */
package com.xl.sdklibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xl.sdklibrary.Manager.BusinessManager;
import com.xl.sdklibrary.config.GameLifecycleConfig;
import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.vo.PayInfoVo;
import com.xl.sdklibrary.vo.RoleInfoVo;

/**
 * SDK逻辑入口
 */
public class XLSdkConfig {

    /**
     * Private constructor. The class only exposes static methods and is never instantiated.
     */
    private XLSdkConfig(/* uninstantiable */) {

    }

    /**
     * Application初始化
     *
     * @param application
     */
    public static void initApplication(Application application) {
        // Takes the Application rather than an Activity and is not switched to the UI thread.
        BusinessManager.getInstance().initApp(application);
    }

    /**
     * 初始化sdk
     *
     * @param activity
     */
    public static void sdkInit(Activity activity, SdkEventListener sdkEventListener) {
        // runOnUiThread runs the lambda at once when called on the main thread and otherwise posts
        // it. From a background thread, sdkInit therefore returns before init has run, and results
        // arrive through the listener.
        activity.runOnUiThread(() -> BusinessManager.getInstance().initSdk(activity, sdkEventListener));
    }

    /**
     * 用户登录
     *
     * @param activity
     */
    public static void sdkLogin(Activity activity, SdkEventListener sdkEventListener) {
        activity.runOnUiThread(() -> BusinessManager.getInstance().userLogin(activity, sdkEventListener));
    }

    /**
     * 登录后游戏创建角色
     *
     * @param roleInfo
     */
    public static void createRole(RoleInfoVo roleInfo, SdkEventListener sdkEventListener) {
        // Runs on the calling thread, with no switch to the UI thread.
        BusinessManager.getInstance().createRole(roleInfo, sdkEventListener);
    }

    /**
     * 登录后后游戏角色创建成功（升级）
     *
     * @param roleInfo
     */
    public static void roleUpdate(RoleInfoVo roleInfo, SdkEventListener sdkEventListener) {
        BusinessManager.getInstance().roleUpdate(roleInfo, sdkEventListener);
    }

    /**
     * 用户退出登录
     */
    public static void sdkLogOut(SdkEventListener sdkEventListener) {
        // Results of logging out are reported through the passed listener.
        BusinessManager.getInstance().sdkLogOut(sdkEventListener);
    }

    /**
     * 用退游戏
     */
    public static void sdkExit() {
        // Takes no listener, so the caller gets no callback from this method.
        BusinessManager.getInstance().sdkExit();
    }

    /**
     * 支付
     *
     * @param activity
     * @param payInfo
     */
    public static void sdkPay(Activity activity, PayInfoVo payInfo, SdkEventListener sdkEventListener) {
        // Posted to the UI thread of the given activity, just like login and init.
        activity.runOnUiThread(() -> BusinessManager.getInstance().sdkPay(activity, payInfo, sdkEventListener));
    }

    /**
     * 显示悬浮窗
     *
     * @param activity activity
     */
    public static void showFloatView(Activity activity) {
        activity.runOnUiThread(() -> BusinessManager.getInstance().showFloatView(activity));
    }

    /**
     * 隐藏悬浮窗
     *
     */
    public static void hiddenFloatView() {
        // Unlike showFloatView, this call is not posted to the UI thread, so it runs on the
        // caller's thread.
        BusinessManager.getInstance().hiddenFloatView();
    }

    /* ----------下面是CP程序生命周期回调控制流程---------------------*/
    public static void onActivityCreated(Activity activity) {
        // Each lifecycle method forwards its arguments unchanged to the GameLifecycleConfig
        // singleton. The host must call them from its matching Activity callbacks.
        GameLifecycleConfig.getInstance().onActivityCreated(activity);
    }

    public static void onActivityStarted(Activity activity) {
        GameLifecycleConfig.getInstance().onActivityStarted(activity);
    }

    public static void onActivityResumed(Activity activity) {
        GameLifecycleConfig.getInstance().onActivityResumed(activity);
    }

    public static void onActivityPaused(Activity activity) {
        GameLifecycleConfig.getInstance().onActivityPaused(activity);
    }

    public static void onActivityStopped(Activity activity) {
        GameLifecycleConfig.getInstance().onActivityStopped(activity);
    }

    public static void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The outState bundle is handed through as is.
        GameLifecycleConfig.getInstance().onActivitySaveInstanceState(activity, outState);
    }

    public static void onActivityDestroyed(Activity activity) {
        // Forwarded when the host activity is destroyed.
        GameLifecycleConfig.getInstance().onActivityDestroyed(activity);
    }

}
