/*
 * Read-only order data: the order id, the URL of its payment page and a numeric status.
 */
package com.xl.sdklibrary.vo;

public class OrderVo {

    private String order_id;
    private String pay_url;
    private int status;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public int getStatus() {
        return status;
    }
}
