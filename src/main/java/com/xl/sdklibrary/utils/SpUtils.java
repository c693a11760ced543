/*
 * Keeps strings in one private SharedPreferences file named "xl_sdk"; apply writes to disk in the
 * background, and a missing key reads back as "".
 */
package com.xl.sdklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xl.sdklibrary.Manager.AppCoreManger;

public class SpUtils {

    private static SharedPreferences getSp() {
        return AppCoreManger.getInstance().getGlobalContext().getSharedPreferences("xl_sdk", Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return getSp().getString(key, "");
    }
}
