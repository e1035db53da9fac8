/*
 * Describes the player's role for role reports and payments as a serializable bean. It holds the
 * server, role identity, level, VIP level, event kind, online time and ddm. role_vip, onlineTime
 * and ddm have setters but no getters. All other fields can be both read and written.
 */
package com.zenrotor.gamesdk.model;

import java.io.Serializable;

/**
 * The game's role; event 1-3 are role reports (online, create, level up), 5 goes with payments.
 */
public class RoleInfo implements Serializable {
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    /**
     * Ints default to 0, so a role whose level was never set carries level 0.
     */
    private int role_level;
    private int role_vip;
    /**
     * Defaults to 0, which is none of the event values named above, so set it before each report.
     */
    private int event;
    private long onlineTime;
    private String ddm;

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_vip(int role_vip) {
        this.role_vip = role_vip;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setDdm(String ddm) {
        this.ddm = ddm;
    }
}
