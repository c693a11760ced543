/*
 * The coupon and user-center page URLs, shared through ConstantUtils.webLinkVo.
 */
package com.xl.sdklibrary.vo;

public class WebLinkVo {

    private String coupon_url;
    private String user_center_url;

    public String getCoupon_url() {
        return coupon_url;
    }

    public String getUser_center_url() {
        return user_center_url;
    }
}
