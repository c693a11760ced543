/*
 * Groups two popup settings: the coupon popup status and the startup popups in AutoVo.
 */
package com.xl.sdklibrary.vo;

public class AutoDialogVo {

    private VoucherLinkVo coupon_popups;
    private AutoVo init_popups;

    public VoucherLinkVo getCoupon_popups() {
        return coupon_popups;
    }

    public AutoVo getInit_popups() {
        return init_popups;
    }
}
