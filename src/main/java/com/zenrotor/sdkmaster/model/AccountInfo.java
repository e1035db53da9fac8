package com.zenrotor.sdkmaster.model;

/**
 * Answer of the forgotten-password lookup by user name.
 */
public class AccountInfo {
    public String mem_id;
    public String username;
    public String email;
    public String reg_email;
}
