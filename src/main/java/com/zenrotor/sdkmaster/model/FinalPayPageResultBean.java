/*
 * Holds the server's reply to a pay post. With no setters or constructor, its fields are filled
 * from the response and only read here. The real amount is a float, and is_native is an int flag.
 */
package com.zenrotor.sdkmaster.model;

/**
 * Answer of the pay post: how to pay the order.
 */
public class FinalPayPageResultBean {
    private String order_id;
    private int status;
    private String pay_type;
    private float real_amount;
    private int is_native;
    private String token;

    public String getOrder_id() {
        return order_id;
    }

    public int getStatus() {
        return status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public int getIs_native() {
        return is_native;
    }

    public String getToken() {
        return token;
    }
}
