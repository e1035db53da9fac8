package com.zenrotor.sdkmaster.model;

/**
 * Update offer of the startup answer; up_status 1 means an update is offered.
 */
public class UpInfo {
    private int up_status;
    private String url;
    private String content;

    public int getUp_status() {
        return up_status;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
