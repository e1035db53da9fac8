package com.zenrotor.sdkmaster.model;

/**
 * An e-mail code request: type 4 binds an e-mail, type 5 resets a password.
 */
public class EmailSms {
    public int type;
    public String email;
    public String username;

    public EmailSms(int type, String email, String username) {
        this.type = type;
        this.email = email;
        this.username = username;
    }
}
