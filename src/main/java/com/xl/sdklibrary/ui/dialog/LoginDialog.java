/*
 * Account-and-password login: submit checks both fields and calls EventApiManager.login, and close
 * cancels the login by reporting loginFail to the listener.
 */
package com.xl.sdklibrary.ui.dialog;

import android.app.Activity;

import com.xl.sdklibrary.Manager.EventApiManager;
import com.xl.sdklibrary.enums.SdkEventCode;
import com.xl.sdklibrary.listener.LoginListener;
import com.xl.sdklibrary.utils.StringUtils;

/**
 * 账号密码登录
 */
public class LoginDialog extends BaseDialog {

    public LoginDialog(Activity activity, LoginListener loginListener) {
        super(activity, "xl_sdk_dialog_login", 0);
        onClick("xl_login_btn", v -> {
            String account = text("xl_login_account");
            String password = text("xl_login_password");
            // Empty or whitespace-only fields show a toast and send nothing.
            if (StringUtils.stringIsEmpty(account) || StringUtils.stringIsEmpty(password)) {
                toast("xl_sdk_account_empty");
                return;
            }
            EventApiManager.getInstance().login(account, password, loginListener);
        });
        onClick("xl_login_close", v -> {
            // Uses a plain dismiss, not closeInQueue; the cancel reaches the game as loginFail
            // with the loginCancel code and an empty message.
            dismiss();
            loginListener.loginFail(SdkEventCode.loginCancel.getCode(), "");
        });
    }
}
