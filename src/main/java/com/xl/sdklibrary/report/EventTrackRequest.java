/*
 * Sends click-tracking events through the event API as fire-and-forget requests. Each call builds
 * a new map, which reportEvent then extends with the token and event name.
 */
package com.xl.sdklibrary.report;

import com.xl.sdklibrary.Manager.EventApiManager;

import java.util.HashMap;

/**
 * 页面点击埋点
 */
public class EventTrackRequest {

    public static void reportLoginPageClickEvent(String page, String button) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("page", page);
        fields.put("button", button);
        EventApiManager.getInstance().reportEvent("login_page_click", fields);
    }

    public static void reportVerifyPageClickEvent() {
        EventApiManager.getInstance().reportEvent("verify_page_click", new HashMap<>());
    }
}
