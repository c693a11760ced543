/*
 * Process-wide SDK state kept in volatile static fields, so a value written on one thread is seen
 * on others.
 */
package com.xl.sdklibrary.utils;

import com.xl.sdklibrary.vo.WebLinkVo;

public class ConstantUtils {

    // 是否已登录
    public static volatile boolean isLogin = false;
    // 当前支付订单号
    public static volatile String payOrderId = "";
    // 盒子app包名
    public static final String boxAppName = "com.xl.gamebox";
    // 网页链接
    public static volatile WebLinkVo webLinkVo = null;
}
