/*
 * Shows a short toast, and does nothing when the context is null or the text is null or blank.
 */
package com.xl.sdklibrary.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showCustomToast(Context context, String text) {
        if (context != null && StringUtils.stringNotEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
