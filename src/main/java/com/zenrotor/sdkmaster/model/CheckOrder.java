package com.zenrotor.sdkmaster.model;

/**
 * Answer of the Google order check.
 */
public class CheckOrder {
    private String product_id;
    private String token;

    public String getProduct_id() {
        return product_id;
    }

    public String getToken() {
        return token;
    }
}
