/*
 * Tracks which Activity the SDK should work against, behind a lazily created singleton. A weak
 * reference holds the most recently set current activity, and a strong field holds the game
 * activity. getCurrentActivity returns the current one while it is still alive and otherwise falls
 * back to the game activity.
 */
package com.xl.sdklibrary.Manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityCoreManager {


    private volatile static ActivityCoreManager instance;
    /**
     * A weak reference does not keep the activity alive, so get() may return null once it is
     * collected.
     */
    private WeakReference<Activity> mCurrentActivity = null;
    private Activity gameActivity = null;

    /**
     * 管理类入口
     *
     * @return instance
     */
    public static ActivityCoreManager getInstance() {
        // Double-checked locking: the volatile field makes sure a thread that skips the lock still
        // sees a fully built instance.
        if (instance == null) {
            synchronized (ActivityCoreManager.class) {
                if (instance == null) {
                    instance = new ActivityCoreManager();
                }
            }
        }
        return instance;
    }

    private ActivityCoreManager() {

    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        if (mCurrentActivity != null) {
            Activity currentActivity = mCurrentActivity.get();
            // A collected, finishing or destroyed activity is skipped, and the game activity is
            // returned instead. That result is null if setGameActivity was never called.
            if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                return currentActivity;
            }
        }
        return gameActivity;
    }

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }
}
