/*
 * Builds the parameters sent with every API request as a fresh map on each call, from meta, device
 * and package info. Request fields merged in afterwards can override these keys without affecting
 * later requests.
 */
package com.xl.sdklibrary.config;

import com.xl.sdklibrary.Manager.AppCoreManger;
import com.xl.sdklibrary.Manager.DeviceInfoManager;
import com.xl.sdklibrary.Manager.MetaInfoManager;
import com.xl.sdklibrary.utils.ToolsUtils;

import java.util.HashMap;

/**
 * 每个请求都带的公共参数
 */
public class CommentInfoConfig {

    private volatile static CommentInfoConfig instance;

    public static CommentInfoConfig getInstance() {
        if (instance == null) {
            synchronized (CommentInfoConfig.class) {
                if (instance == null) {
                    instance = new CommentInfoConfig();
                }
            }
        }
        return instance;
    }

    private CommentInfoConfig() {
    }

    public HashMap<String, Object> getCommonMap() {
        DeviceInfoManager device = DeviceInfoManager.getInstance();
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_id", MetaInfoManager.getInstance().getAppId());
        // Read from preferences on each call, so requests sent after getDeviceId succeeds pick up
        // the new id.
        map.put("device_id", device.getXlDeviceId());
        map.put("android_id", device.getAndroidId());
        map.put("oaid", device.getOaid());
        // Needs the Application or a current activity to be set.
        map.put("package_name", AppCoreManger.getInstance().getGlobalContext().getPackageName());
        map.put("version_code", ToolsUtils.getCurrentApkVersion());
        return map;
    }
}
