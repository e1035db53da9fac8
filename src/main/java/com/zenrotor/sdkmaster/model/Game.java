package com.zenrotor.sdkmaster.model;

/**
 * Game data sent with every request.
 */
public class Game {
    public String pkg_name;
    public String app_ver;
    public String h_ver;
    public String sdk_ver;
}
