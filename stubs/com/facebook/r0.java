// Stand-in for the Facebook SDK's Graph request (obfuscated name), not the real SDK.
// B(token, callback) = "me" request; H(bundle) sets parameters; k() runs it. No network: the answer
// is built from the given token and the current Profile (fields id, name) and delivered on the main thread.
// While error is set, every request fails with it, as with no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class r0 {
    public interface d_2 {
        void onCompleted(JSONObject object, u0 response);
    }

    private final AccessToken token;
    private final d_2 callback;
    private Bundle parameters = new Bundle();
    public static String error;

    private r0(AccessToken token, d_2 callback) {
        this.token = token;
        this.callback = callback;
    }

    public static r0 B(AccessToken token, d_2 callback) {
        return new r0(token, callback);
    }

    public void H(Bundle parameters) {
        this.parameters = parameters;
    }

    public void k() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null || error != null) {
                callback.onCompleted(null, new u0(null, error != null ? error : "An active access token must be used"));
                return;
            }
            String fields = parameters.getString("fields", "id,name");
            Profile profile = Profile.getCurrentProfile();
            JSONObject me = new JSONObject();
            try {
                for (String field : fields.split(",")) {
                    field = field.trim();
                    if (field.equals("id")) {
                        me.put("id", token.getUserId());
                    } else if (field.equals("name") && profile != null && token.getUserId().equals(profile.getId())) {
                        me.put("name", profile.getName());
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            callback.onCompleted(me, new u0(me, null));
        });
    }
}
