/*
 * Login result that UserInfoJsonUtils keeps; Gson writes all four fields, including account, which
 * has no getter.
 */
package com.xl.sdklibrary.vo;

public class UserVo {

    private String token;
    private String login_uid;
    private int idcard_verify;
    private String account;

    public String getToken() {
        return token;
    }

    public String getLogin_uid() {
        return login_uid;
    }

    public int getIdcard_verify() {
        return idcard_verify;
    }
}
