/*
 * Error codes passed to the game, grouped by thousands digit: 1 is init, 2 is login, 3 is pay and
 * 4 is role.
 */
package com.xl.sdklibrary.enums;

/**
 * 回调给游戏的错误码
 */
public enum SdkEventCode {
    initApplicationFail(1001),
    initFail(1002),
    activityIsNull(1003),
    loginFail(2001),
    loginCancel(2002),
    notLogin(2003),
    payFail(3001),
    payCancel(3002),
    roleFail(4001);

    private final int code;

    SdkEventCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
