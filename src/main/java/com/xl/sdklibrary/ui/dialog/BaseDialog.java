/*
 * Base for the SDK's dialogs: it looks up its layout, views and strings by resource name through
 * ResourceUtils. It also offers closeInQueue for dialogs that DialogManager shows one after
 * another.
 */
package com.xl.sdklibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xl.sdklibrary.Manager.DialogManager;
import com.xl.sdklibrary.utils.ResourceUtils;
import com.xl.sdklibrary.utils.ToastUtils;

/**
 * SDK弹窗：布局和控件都按名字查找
 */
public class BaseDialog extends Dialog {

    protected final Activity activity;

    public BaseDialog(Activity activity, String layout, int theme) {
        super(activity, theme);
        this.activity = activity;
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getInstance().getLayout(layout));
        // The back key and outside taps cannot close the dialog, so leaving depends on its own
        // buttons or on code calling dismiss.
        setCancelable(false);
    }

    protected <T extends View> T find(String id) {
        return findViewById(ResourceUtils.getInstance().getId(id));
    }

    protected void onClick(String id, View.OnClickListener listener) {
        find(id).setOnClickListener(listener);
    }

    protected String text(String id) {
        // Whitespace-only input comes back as an empty string.
        return ((TextView) find(id)).getText().toString().trim();
    }

    protected void toast(String name) {
        ToastUtils.showCustomToast(activity, ResourceUtils.getInstance().getString(name));
    }

    // 队列弹窗关闭后显示下一个
    protected void closeInQueue() {
        dismiss();
        DialogManager.getInstance().dismissDialog();
    }
}
