// Stand-in for the Facebook SDK's Graph response (obfuscated name), not the real SDK.
package com.facebook;

import org.json.JSONObject;

public class u0 {
    private final JSONObject object;
    private final String error;

    public u0(JSONObject object, String error) {
        this.object = object;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response: " + (error == null ? object : "error " + error) + "}";
    }
}
