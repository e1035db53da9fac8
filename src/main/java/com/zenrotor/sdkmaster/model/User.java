package com.zenrotor.sdkmaster.model;

/**
 * A logged-in user as the login and registration routes answer.
 */
public class User {
    public String mem_id;
    public String uid;
    public String uuid;
    public String username;
    public String password;
    public String user_token;
    public String cp_user_token;
    public String fast_login_token;
    public String url;
    public InnerAuthInfo auth_info;
    public FloatInfo float_point;
    public Notice notice;
}
