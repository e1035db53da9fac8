package com.zenrotor.sdkmaster.model;

/**
 * One coupon: usable when the amount reaches condition, it takes price off.
 */
public class JuanDetails {
    private int id;
    private String title;
    private float price;
    private float condition;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public float getCondition() {
        return condition;
    }
}
