/*
 * Holds only the numeric status of the coupon popup.
 */
package com.xl.sdklibrary.vo;

public class VoucherLinkVo {

    private int status;

    public int getStatus() {
        return status;
    }
}
