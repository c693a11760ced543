package com.xl.sdklibrary.Manager;

import android.provider.Settings;

import com.xl.sdklibrary.utils.SpUtils;
import com.xl.sdklibrary.utils.StringUtils;

import java.util.UUID;

public class DeviceInfoManager {

    private volatile static DeviceInfoManager instance;

    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    private DeviceInfoManager() {
    }

    /**
     * Both are empty until their setters run, so requests made earlier send empty values.
     */
    private String androidId = "";
    private String oaid = "";

    /**
     * Needs a non-null global context, so run it after initApp or after an activity is recorded.
     */
    public void setAndroidId() {
        androidId = Settings.Secure.getString(AppCoreManger.getInstance().getGlobalContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public String getAndroidId() {
        return androidId;
    }

    // 没有OAID库，生成一个随机id并保存
    public void setGlobalOaid() {
        // A stored value is reused, so the id stays the same across launches while the stored
        // entry exists.
        oaid = SpUtils.getString("oaid");
        if (StringUtils.stringIsEmpty(oaid)) {
            oaid = UUID.randomUUID().toString();
            SpUtils.saveString("oaid", oaid);
        }
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * Filled from the server's device_id by EventApiManager.getDeviceId.
     */
    public String getXlDeviceId() {
        return SpUtils.getString("xl_device_id");
    }

    public void setXlDeviceId(String deviceId) {
        SpUtils.saveString("xl_device_id", deviceId);
    }
}
