/*
 * Mirrors Activity lifecycle callbacks into the SDK. Creation and resume record the activity as
 * current, destroying the game activity removes the float view, and the other callbacks do
 * nothing.
 */
package com.xl.sdklibrary.config;

import android.app.Activity;
import android.os.Bundle;

import com.xl.sdklibrary.Manager.ActivityCoreManager;
import com.xl.sdklibrary.Manager.FloatViewManager;

/**
 * 游戏Activity生命周期
 */
public class GameLifecycleConfig {

    private volatile static GameLifecycleConfig instance;

    public static GameLifecycleConfig getInstance() {
        if (instance == null) {
            synchronized (GameLifecycleConfig.class) {
                if (instance == null) {
                    instance = new GameLifecycleConfig();
                }
            }
        }
        return instance;
    }

    private GameLifecycleConfig() {
    }

    public void onActivityCreated(Activity activity) {
        ActivityCoreManager.getInstance().setCurrentActivity(activity);
    }

    public void onActivityStarted(Activity activity) {
    }

    /**
     * Resume re-records the activity, so returning from another screen restores it as the host for
     * dialogs.
     */
    public void onActivityResumed(Activity activity) {
        ActivityCoreManager.getInstance().setCurrentActivity(activity);
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    // 游戏Activity销毁时移除悬浮窗
    public void onActivityDestroyed(Activity activity) {
        // Compared by reference with the activity stored by initSdk, so destroying any other
        // activity leaves the icon in place.
        if (activity == ActivityCoreManager.getInstance().getGameActivity()) {
            FloatViewManager.getInstance().destroyFloat();
        }
    }
}
