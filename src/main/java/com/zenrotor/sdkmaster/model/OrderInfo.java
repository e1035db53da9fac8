/*
 * Holds the preorder reply: the server's order id and its pay token, both read-only.
 */
package com.zenrotor.sdkmaster.model;

/**
 * Answer of a preorder.
 */
public class OrderInfo {
    private String order_id;
    private String pay_token;

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_token() {
        return pay_token;
    }
}
