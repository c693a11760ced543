/*
 * Shows the saved account: entering logs in again with the stored token through tokenLogin, while
 * the other button hands over to the listener's sdkNormalLogin.
 */
package com.xl.sdklibrary.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.xl.sdklibrary.Manager.EventApiManager;
import com.xl.sdklibrary.listener.LoginListener;
import com.xl.sdklibrary.vo.UserDetailVo;

/**
 * 历史账号进入游戏
 */
public class HistoryLoginDialog extends BaseDialog {

    public HistoryLoginDialog(Activity activity, UserDetailVo userDetailVo, String token, LoginListener loginListener) {
        super(activity, "xl_sdk_dialog_history_login", 0);
        ((TextView) find("xl_history_account")).setText(userDetailVo.getAccount());
        // The token is captured when the dialog is built, not read again on click.
        onClick("xl_history_enter", v -> EventApiManager.getInstance().tokenLogin(token, loginListener));
        onClick("xl_history_other", v -> loginListener.sdkNormalLogin());
    }
}
