/*
 * Logs errors under one fixed tag; a null message is printed as "null".
 */
package com.xl.sdklibrary.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "XLSdk";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
