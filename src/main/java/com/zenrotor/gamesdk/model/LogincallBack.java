/*
 * Bundles the member id, uid and user token of a login for OnLoginListener.loginSuccess. uuid and
 * ddm are filled after construction, and so are the fields of authInfo.
 */
package com.zenrotor.gamesdk.model;

/**
 * A successful login as handed to the game.
 */
public class LogincallBack {
    public String mem_id;
    public String uid;
    public String user_token;
    public String uuid;
    public String ddm;
    /**
     * Created with the object, so authInfo is non-null unless it is reassigned. Its fields stay
     * false or null until they are filled.
     */
    public AuthInfo authInfo = new AuthInfo();

    public LogincallBack(String mem_id, String uid, String user_token) {
        this.mem_id = mem_id;
        this.uid = uid;
        this.user_token = user_token;
    }

    /**
     * The user's identity verification.
     */
    public static class AuthInfo {
        public boolean isAuthentication;
        public String realname;
        public String idNumber;
        public String birthday;
    }
}
