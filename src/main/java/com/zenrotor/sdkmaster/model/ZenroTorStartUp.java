/*
 * Read-only holder of the startup answer, with its token, two integer settings, a string list and
 * the nested UpInfo. It has no setters or constructor, so its fields get values only through
 * deserialisation.
 */
package com.zenrotor.sdkmaster.model;

import java.util.List;

/**
 * Answer of the startup request.
 */
public class ZenroTorStartUp {
    private int hb_time;
    private String user_token;
    private int toggle;
    private List<String> oauth_list;
    private UpInfo up_info;

    public int getHb_time() {
        return hb_time;
    }

    public String getUser_token() {
        return user_token;
    }

    public int getToggle() {
        return toggle;
    }

    public List<String> getOauth_list() {
        return oauth_list;
    }

    public UpInfo getUp_info() {
        return up_info;
    }
}
