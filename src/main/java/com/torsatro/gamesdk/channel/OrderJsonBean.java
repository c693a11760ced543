/*
 * Holds the order parameters of a pay request as read-only values. Each of the thirteen private
 * fields has a getter, and none has a setter or constructor argument, so a field keeps its Java
 * default unless something writes the private field directly.
 */
package com.torsatro.gamesdk.channel;

/**
 * 支付订单参数（pay 的 orderJSON）
 */
public class OrderJsonBean {

    private String extInfo;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * This field is primitive, so an absent count reads as 0 rather than null, and a missing value
     * cannot be told apart from a real zero.
     */
    private int productCount;
    private float productPrice;
    private String currencyName;
    private int exchangeRate;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String extSign;

    public String getExtInfo() {
        return extInfo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getProductCount() {
        return productCount;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getExtSign() {
        return extSign;
    }
}
