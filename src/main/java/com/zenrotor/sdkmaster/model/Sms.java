package com.zenrotor.sdkmaster.model;

/**
 * A phone number with its SMS code; type 2 is login/registration.
 */
public class Sms {
    public int type;
    public String mobile;
    public String code;

    public Sms() {
    }

    public Sms(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }
}
