package com.zenrotor.gamesdk.model;

/**
 * Why a payment failed; codes -1 and -2 are cancels.
 */
public class PaymentErrorMsg {
    public int code;
    public String msg;
    public float money;

    public PaymentErrorMsg(int code, String msg, float money) {
        this.code = code;
        this.msg = msg;
        this.money = money;
    }
}
