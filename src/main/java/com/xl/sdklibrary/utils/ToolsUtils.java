/*
 * Reads the host app's versionCode from its own package info; any exception along the way yields
 * -1.
 */
package com.xl.sdklibrary.utils;

import android.content.Context;

import com.xl.sdklibrary.Manager.AppCoreManger;

public class ToolsUtils {

    // 当前app版本号，获取不到时为-1
    public static int getCurrentApkVersion() {
        try {
            Context context = AppCoreManger.getInstance().getGlobalContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
