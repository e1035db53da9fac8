/*
 * Setter-only holder for a native payment: callers fill its type, order id, amount, token, product
 * name and status, and nothing in the class reads them back. When the object is turned into JSON,
 * the field names themselves become the keys, and an unset status stays 0.
 */
package com.zenrotor.sdkmaster.model;

/**
 * A native payment handed to the pay module as JSON.
 */
public class PayResultBean {
    private String paytype;
    private String order_id;
    private float real_amount;
    private String token;
    private String product_name;
    private int status;

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
