/*
 * Collects a real name and ID-card number and sends them, with the login token, to
 * EventApiManager.realName, which reports the outcome to the given RealNameListener.
 */
package com.xl.sdklibrary.ui.dialog;

import android.app.Activity;

import com.xl.sdklibrary.Manager.EventApiManager;
import com.xl.sdklibrary.listener.RealNameListener;
import com.xl.sdklibrary.utils.StringUtils;

/**
 * 防沉迷实名认证
 */
public class AntiDialog extends BaseDialog {

    public AntiDialog(Activity activity, String token, RealNameListener realNameListener) {
        super(activity, "xl_sdk_dialog_anti", 0);
        onClick("xl_anti_submit", v -> {
            String name = text("xl_anti_name");
            String idCard = text("xl_anti_id_card");
            // text() trims both fields, so blank entries stop here with a toast and no request.
            if (StringUtils.stringIsEmpty(name) || StringUtils.stringIsEmpty(idCard)) {
                toast("xl_sdk_real_name_empty");
                return;
            }
            EventApiManager.getInstance().realName(token, name, idCard, realNameListener);
        });
    }
}
