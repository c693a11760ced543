/*
 * Payment request that the caller fills through setters only. Fields never set keep Java defaults
 * (null strings and an amount of 0), as in XlSdkExample, which sets just the product id and
 * amount.
 */
package com.xl.sdklibrary.vo;

public class PayInfoVo {

    private String cpOrderId;
    private String productId;
    private String productName;
    private int amount;
    private String roleId;
    private String serverId;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
