/*
 * Singleton that holds the logged-in UserVo in memory and a Gson JSON copy in SpUtils under
 * "userInfo". Save and clear update both copies, while the two getters each read a different one.
 */
package com.xl.sdklibrary.utils;

import com.google.gson.Gson;
import com.xl.sdklibrary.vo.UserVo;

/**
 * 当前登录用户，并以JSON保存供下次历史登录
 */
public class UserInfoJsonUtils {

    private static final String USER_INFO = "userInfo";
    private volatile static UserInfoJsonUtils instance;
    private volatile UserVo userVo = null;

    public static UserInfoJsonUtils getInstance() {
        if (instance == null) {
            synchronized (UserInfoJsonUtils.class) {
                if (instance == null) {
                    instance = new UserInfoJsonUtils();
                }
            }
        }
        return instance;
    }

    private UserInfoJsonUtils() {
    }

    public void saveLoginInfo(UserVo userVo) {
        this.userVo = userVo;
        SpUtils.saveString(USER_INFO, new Gson().toJson(userVo));
    }

    /**
     * Reads memory only, so it is null until saveLoginInfo runs in this process.
     */
    public UserVo getUserVo() {
        return userVo;
    }

    public UserVo getHistoryUserVo() {
        // Reads the stored copy, so it survives restarts; an empty stored string, after
        // clearLoginInfo or before any save, parses to null.
        return new Gson().fromJson(SpUtils.getString(USER_INFO), UserVo.class);
    }

    public void clearLoginInfo() {
        userVo = null;
        SpUtils.saveString(USER_INFO, "");
    }
}
