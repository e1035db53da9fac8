/*
 * Carries a third-party login to the server through setters only, with no getters.
 * GoogleLoginManager fills it with type 2, the Google account id, its ID token, the nickname
 * "Google" and an empty avatar.
 */
package com.zenrotor.sdkmaster.model;

/**
 * A third-party (Google, Facebook) login.
 */
public class Oauth {
    private int type;
    private String open_id;
    private String access_token;
    private String nickname;
    private String head_img;

    public void setType(int type) {
        this.type = type;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
