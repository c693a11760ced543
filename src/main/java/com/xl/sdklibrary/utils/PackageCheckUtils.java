/*
 * Lazily created singleton that reports whether a package is installed by asking the
 * PackageManager of the SDK's global context.
 */
package com.xl.sdklibrary.utils;

import android.content.pm.PackageManager;

import com.xl.sdklibrary.Manager.AppCoreManger;

/**
 * 检查app是否安装，包名需在manifest的queries中声明
 */
public class PackageCheckUtils {

    private volatile static PackageCheckUtils instance;

    public static PackageCheckUtils getInstance() {
        // Double-checked locking; the volatile field makes the published instance visible to other
        // threads.
        if (instance == null) {
            synchronized (PackageCheckUtils.class) {
                if (instance == null) {
                    instance = new PackageCheckUtils();
                }
            }
        }
        return instance;
    }

    private PackageCheckUtils() {
    }

    public boolean checkApkInstanceNoPermission(String packageName) {
        try {
            AppCoreManger.getInstance().getGlobalContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
