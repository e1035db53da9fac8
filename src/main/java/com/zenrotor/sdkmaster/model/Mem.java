package com.zenrotor.sdkmaster.model;

/**
 * Account name and password of a login or registration.
 */
public class Mem {
    public String username;
    public String password;

    public Mem(String username) {
        this.username = username;
    }

    public Mem(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
