/*
 * Login callback; EventApiManager passes login as the event string.
 */
package com.xl.sdklibrary.listener;

import com.xl.sdklibrary.vo.UserVo;

public interface LoginListener {

    void loginSuccess(UserVo userVo, String event);

    void loginFail(int code, String msg);

    // 切换到账号密码登录
    void sdkNormalLogin();
}
