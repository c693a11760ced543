/*
 * Update prompt: the update button opens the download URL in a viewer, and the later button
 * dismisses the dialog and runs the caller's later callback.
 */
package com.xl.sdklibrary.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.xl.sdklibrary.vo.UpdateVo;

/**
 * 新版本提示，强制更新时没有“以后再说”
 */
public class UpDateAppDialog extends BaseDialog {

    public UpDateAppDialog(Activity activity, UpdateVo updateVo, Runnable later) {
        super(activity, "xl_sdk_dialog_update", 0);
        ((TextView) find("xl_update_content")).setText(updateVo.getContent());
        // Does not dismiss, so the prompt is still up when the user comes back.
        onClick("xl_update_btn", v ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateVo.getDownload_url()))));
        onClick("xl_update_later", v -> {
            dismiss();
            later.run();
        });
        // With force 1 and cancelling disabled, no button closes the dialog.
        if (updateVo.getForce() == 1) {
            find("xl_update_later").setVisibility(View.GONE);
        }
    }
}
