package com.game.sdk.bean;

/**
 * One saved account of the account history. Callers read the name as account or username and
 * the stored fast-login token as token or fastLoginToken; both pairs hold the same value.
 */
public class SavedAccount {
    public String account;
    public String username;
    public String password;
    public String token;
    public String fastLoginToken;

    public SavedAccount() {
    }

    public SavedAccount(String account, String password, String token) {
        this.account = this.username = account;
        this.password = password;
        this.token = this.fastLoginToken = token;
    }
}
