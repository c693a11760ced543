/*
 * Holds only the account name that HistoryLoginDialog displays.
 */
package com.xl.sdklibrary.vo;

public class UserDetailVo {

    private String account;

    public String getAccount() {
        return account;
    }
}
