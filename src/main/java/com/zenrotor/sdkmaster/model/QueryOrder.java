package com.zenrotor.sdkmaster.model;

/**
 * Answer of the order query: status "2" is paid, cpStatus "2" is delivered to the game.
 */
public class QueryOrder {
    private String status;
    private String cpStatus;
    private String productId;
    private String productName;
    private String payway;
    private float realAmount;

    public String getStatus() {
        return status;
    }

    public String getCpStatus() {
        return cpStatus;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPayway() {
        return payway;
    }

    public float getRealAmount() {
        return realAmount;
    }
}
