/*
 * Full-screen WebView dialog with a single cached instance tied to the last Activity: getInstance
 * reuses it, setUrl loads a page into it, and the close button passes control to the next queued
 * dialog.
 */
package com.xl.sdklibrary.ui.dialog;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 全屏网页（领券、用户中心、支付）
 */
public class FullScreenWebDialog extends BaseDialog {

    private static FullScreenWebDialog instance;
    private final WebView webView;

    public static synchronized FullScreenWebDialog getInstance(Activity activity) {
        // Compares Activity identity, so a different Activity gets a fresh dialog.
        if (instance == null || instance.activity != activity) {
            instance = new FullScreenWebDialog(activity);
        }
        return instance;
    }

    public FullScreenWebDialog(Activity activity) {
        super(activity, "xl_sdk_dialog_web", android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        webView = find("xl_web_view");
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        onClick("xl_web_close", v -> closeInQueue());
    }

    public void setUrl(String url) {
        webView.loadUrl(url);
    }
}
