/*
 * Process-wide singleton that keeps the Application handed in at app start and supplies a Context
 * to the other managers, falling back to the current activity when no Application is stored.
 */
package com.xl.sdklibrary.Manager;

import android.app.Application;
import android.content.Context;

public class AppCoreManger {

    private volatile static AppCoreManger instance;

    public static AppCoreManger getInstance() {
        if (instance == null) {
            synchronized (AppCoreManger.class) {
                if (instance == null) {
                    instance = new AppCoreManger();
                }
            }
        }
        return instance;
    }

    private AppCoreManger() {
    }

    private Application application = null;

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Application if set, else the current activity, so tips can show before initApplication.
     */
    public Context getGlobalContext() {
        // This returns null when neither the Application nor a current activity has been set, so
        // callers that chain calls on the result need one of them first.
        return application != null ? application : ActivityCoreManager.getInstance().getCurrentActivity();
    }
}
