/*
 * Manages one floating icon added to an activity's content view. Tapping it opens the user-center
 * page in the full-screen web dialog, once the links have loaded. The view is created lazily and
 * recreated when shown on a different activity. It is placed at a position saved in preferences
 * and released by destroyFloat. setRedPoint acts on whatever view exists at the time.
 */
package com.xl.sdklibrary.Manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xl.sdklibrary.ui.dialog.FullScreenWebDialog;
import com.xl.sdklibrary.utils.ConstantUtils;
import com.xl.sdklibrary.utils.LogUtils;
import com.xl.sdklibrary.utils.ResourceUtils;
import com.xl.sdklibrary.utils.SpUtils;

import org.json.JSONObject;

/**
 * 悬浮窗，点击打开用户中心
 */
public class FloatViewManager {

    private volatile static FloatViewManager instance;
    /**
     * Holds at most one view; null means none has been created or the last one was destroyed.
     */
    private View floatView = null;

    public static FloatViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatViewManager.class) {
                if (instance == null) {
                    instance = new FloatViewManager();
                }
            }
        }
        return instance;
    }

    private FloatViewManager() {
    }

    public void showFloat(Activity activity) {
        // A view inflated for another activity is detached and dropped first, so the icon never
        // stays on a previous activity.
        if (floatView != null && floatView.getContext() != activity) {
            destroyFloat();
        }
        if (floatView == null) {
            ResourceUtils resource = ResourceUtils.getInstance();
            floatView = LayoutInflater.from(activity).inflate(resource.getLayout("xl_sdk_float_view"), null);
            floatView.findViewById(resource.getId("xl_float_icon")).setOnClickListener(v -> {
                // The links are read at tap time, so a tap before they load does nothing.
                if (ConstantUtils.webLinkVo != null) {
                    FullScreenWebDialog webDialog = FullScreenWebDialog.getInstance(activity);
                    webDialog.setUrl(ConstantUtils.webLinkVo.getUser_center_url());
                    webDialog.show();
                }
            });
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            try {
                // Unparsable saved text throws and is logged, leaving the view at its default
                // place. In valid JSON, a missing key gives 0 through optInt.
                JSONObject local = new JSONObject(SpUtils.getString("floatLocal"));
                floatView.setX(local.optInt("floatX"));
                floatView.setY(local.optInt("floatY"));
            } catch (Exception e) {
                LogUtils.e("floatLocal = " + e.getMessage());
            }
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hideFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void destroyFloat() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Cleared even when the view had no parent, so the next showFloat inflates a fresh one.
        floatView = null;
    }

    // 红点提示
    public void setRedPoint(boolean show) {
        if (floatView != null) {
            floatView.findViewById(ResourceUtils.getInstance().getId("xl_float_red_point"))
                    .setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
