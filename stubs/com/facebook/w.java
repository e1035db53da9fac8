// Stand-in for the Facebook SDK's access token type (obfuscated name), not the real SDK.
// The one implementation is AccessToken; c() = current token, l() = token string, m() = user id, n() = expired.
package com.facebook;

public abstract class w {
    public static w c() {
        return AccessToken.getCurrentAccessToken();
    }

    public abstract String l();

    public abstract String m();

    public abstract boolean n();

    public abstract String getApplicationId();
}
