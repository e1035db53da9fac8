// Stand-in for the Facebook SDK's LoginResult (obfuscated name), not the real SDK. a() = the access token.
package com.facebook.login;

import com.facebook.AccessToken;

public class h0 {
    private final AccessToken accessToken;

    public h0(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
