// Stand-in for the Facebook SDK's profile type (obfuscated name), not the real SDK. b() = current profile.
package com.facebook;

public abstract class y0 {
    public static y0 b() {
        return Profile.getCurrentProfile();
    }

    public abstract String getName();
}
