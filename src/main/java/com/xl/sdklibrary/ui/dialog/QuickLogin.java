/*
 * Offers to launch the box app named by ConstantUtils.boxAppName, or to fall back to the
 * listener's normal SDK login.
 */
package com.xl.sdklibrary.ui.dialog;

import android.app.Activity;
import android.content.Intent;

import com.xl.sdklibrary.listener.LoginListener;
import com.xl.sdklibrary.utils.ConstantUtils;

/**
 * 已安装盒子app时一键登录
 */
public class QuickLogin extends BaseDialog {

    public QuickLogin(Activity activity, LoginListener loginListener) {
        super(activity, "xl_sdk_dialog_quick_login", 0);
        onClick("xl_quick_login", v -> {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ConstantUtils.boxAppName);
            // getLaunchIntentForPackage returns null when the app is absent or has no launcher
            // activity, and then the click does nothing.
            if (intent != null) {
                activity.startActivity(intent);
            }
        });
        onClick("xl_quick_other", v -> loginListener.sdkNormalLogin());
    }
}
