/*
 * Reads the app id and API base URL from the manifest meta-data and keeps them for building
 * requests. Both stay null until initMetaInfo runs, so it has to run before the first request is
 * built.
 */
package com.xl.sdklibrary.Manager;

import android.content.Context;

import com.torsatro.gamesdk.channel.ParamUtils;

public class MetaInfoManager {

    private volatile static MetaInfoManager instance;

    public static MetaInfoManager getInstance() {
        if (instance == null) {
            synchronized (MetaInfoManager.class) {
                if (instance == null) {
                    instance = new MetaInfoManager();
                }
            }
        }
        return instance;
    }

    private MetaInfoManager() {
    }

    private String appId = null;
    private String baseUrl = null;

    // 读取manifest中的meta-data
    public void initMetaInfo() {
        // Needs the Application or a current activity to be set first.
        Context context = AppCoreManger.getInstance().getGlobalContext();
        appId = ParamUtils.getMetaDataSafety(context, "XL_APP_ID");
        baseUrl = ParamUtils.getMetaDataSafety(context, "XL_BASE_URL");
    }

    public String getAppId() {
        return appId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
