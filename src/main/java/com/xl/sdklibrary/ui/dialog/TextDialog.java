/*
 * Text announcement: fills the title and content from the AutoLinkVo, and on close dismisses
 * itself so DialogManager can show the next queued dialog.
 */
package com.xl.sdklibrary.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.xl.sdklibrary.vo.AutoLinkVo;

/**
 * 文字公告弹窗
 */
public class TextDialog extends BaseDialog {

    public TextDialog(Activity activity, AutoLinkVo autoLinkVo) {
        super(activity, "xl_sdk_dialog_text", 0);
        ((TextView) find("xl_text_title")).setText(autoLinkVo.getTitle());
        ((TextView) find("xl_text_content")).setText(autoLinkVo.getContent());
        onClick("xl_text_close", v -> closeInQueue());
    }
}
