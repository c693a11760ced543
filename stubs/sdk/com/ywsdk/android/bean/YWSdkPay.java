// Stand-in for the channel SDK's pay order: the stand-in bills nothing, so it keeps no fields.
package com.ywsdk.android.bean;

public class YWSdkPay {

    public YWSdkPay setExtInfo(String extInfo) { return this; }

    public YWSdkPay setProductId(String productId) { return this; }

    public YWSdkPay setProductName(String productName) { return this; }

    public YWSdkPay setProductDesc(String productDesc) { return this; }

    public YWSdkPay setProductCount(int productCount) { return this; }

    public YWSdkPay setProductPrice(float productPrice) { return this; }

    public YWSdkPay setCurrencyName(String currencyName) { return this; }

    public YWSdkPay setExchangeRate(int exchangeRate) { return this; }

    public YWSdkPay setRoleId(String roleId) { return this; }

    public YWSdkPay setRoleName(String roleName) { return this; }

    public YWSdkPay setServerId(String serverId) { return this; }

    public YWSdkPay setServerName(String serverName) { return this; }

    public void setExtSign(String extSign) { }
}
