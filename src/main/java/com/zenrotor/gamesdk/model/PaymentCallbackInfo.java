package com.zenrotor.gamesdk.model;

/**
 * A successful payment as handed to the game.
 */
public class PaymentCallbackInfo {
    public String msg;
    public float money;

    public PaymentCallbackInfo(String msg, float money) {
        this.msg = msg;
        this.money = money;
    }
}
