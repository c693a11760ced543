// Stand-in for the channel SDK's pay order.
package com.ywsdk.android.bean;

public class YWSdkPay {

    private String extInfo, productId, productName, productDesc, currencyName, roleId, roleName, serverId, serverName, extSign;
    private int productCount, exchangeRate;
    private float productPrice;

    public YWSdkPay setExtInfo(String extInfo) { this.extInfo = extInfo; return this; }

    public YWSdkPay setProductId(String productId) { this.productId = productId; return this; }

    public YWSdkPay setProductName(String productName) { this.productName = productName; return this; }

    public YWSdkPay setProductDesc(String productDesc) { this.productDesc = productDesc; return this; }

    public YWSdkPay setProductCount(int productCount) { this.productCount = productCount; return this; }

    public YWSdkPay setProductPrice(float productPrice) { this.productPrice = productPrice; return this; }

    public YWSdkPay setCurrencyName(String currencyName) { this.currencyName = currencyName; return this; }

    public YWSdkPay setExchangeRate(int exchangeRate) { this.exchangeRate = exchangeRate; return this; }

    public YWSdkPay setRoleId(String roleId) { this.roleId = roleId; return this; }

    public YWSdkPay setRoleName(String roleName) { this.roleName = roleName; return this; }

    public YWSdkPay setServerId(String serverId) { this.serverId = serverId; return this; }

    public YWSdkPay setServerName(String serverName) { this.serverName = serverName; return this; }

    public void setExtSign(String extSign) { this.extSign = extSign; }
}
