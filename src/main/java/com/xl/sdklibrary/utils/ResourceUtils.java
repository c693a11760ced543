/*
 * Singleton that turns resource names into ids with Resources.getIdentifier in the global
 * context's own package; BaseDialog relies on it for layouts, view ids and strings.
 */
package com.xl.sdklibrary.utils;

import android.content.Context;

import com.xl.sdklibrary.Manager.AppCoreManger;

/**
 * 按名字查找资源，SDK资源合并进游戏包后仍可用
 */
public class ResourceUtils {

    private volatile static ResourceUtils instance;

    public static ResourceUtils getInstance() {
        if (instance == null) {
            synchronized (ResourceUtils.class) {
                if (instance == null) {
                    instance = new ResourceUtils();
                }
            }
        }
        return instance;
    }

    private ResourceUtils() {
    }

    /**
     * Returns 0 when no resource of that name and type exists.
     */
    private int getIdentifier(String name, String type) {
        Context context = AppCoreManger.getInstance().getGlobalContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public String getString(String name) {
        // An unknown name gives id 0, for which getString throws Resources.NotFoundException.
        return AppCoreManger.getInstance().getGlobalContext().getString(getIdentifier(name, "string"));
    }

    public int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public int getId(String name) {
        return getIdentifier(name, "id");
    }
}
