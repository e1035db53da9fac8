/*
 * Holds identity-verification data from a server answer. No setters exist, so status reads 0 and
 * the strings read null until response data fills them.
 */
package com.zenrotor.sdkmaster.model;

/**
 * A user's identity verification; status 2 means verified.
 */
public class InnerAuthInfo {
    private int status;
    private String realName;
    private String id_card;
    private String birthday;

    public int getStatus() {
        return status;
    }

    public String getRealName() {
        return realName;
    }

    public String getId_card() {
        return id_card;
    }

    public String getBirthday() {
        return birthday;
    }
}
