/*
 * Announcement dialog that fetches its picture asynchronously through EventApiManager.loadBitmap
 * and closes through the dialog queue.
 */
package com.xl.sdklibrary.ui.dialog;

import android.app.Activity;
import android.widget.ImageView;

import com.xl.sdklibrary.Manager.EventApiManager;
import com.xl.sdklibrary.vo.AutoLinkVo;

/**
 * 图片公告弹窗
 */
public class ImageDialog extends BaseDialog {

    public ImageDialog(Activity activity, AutoLinkVo autoLinkVo) {
        super(activity, "xl_sdk_dialog_image", 0);
        ImageView imageView = find("xl_image");
        EventApiManager.getInstance().loadBitmap(autoLinkVo.getImage_url(), bitmap -> {
            // A failed load (null bitmap) leaves the ImageView as the layout set it.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        });
        onClick("xl_image_close", v -> closeInQueue());
    }
}
