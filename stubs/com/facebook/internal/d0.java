// Stand-in for the Facebook SDK's app settings lookup (obfuscated name), not the real SDK.
// c(appId) = the settings known for that application id, null without an id.
package com.facebook.internal;

public class d0 {
    private d0() {
    }

    public static d0 c(String applicationId) {
        return applicationId == null || applicationId.isEmpty() ? null : new d0();
    }
}
