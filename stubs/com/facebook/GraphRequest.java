// Stand-in for the Facebook SDK's GraphRequest, not the real SDK.
// newMeRequest(token, callback) = "me" request; setParameters(bundle) sets parameters; executeAsync()
// runs it. No network: the answer is built from the given token and the current Profile (fields id,
// name) and delivered on the main thread.
// While error is set, every request fails with it, as with no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();
    public static String error;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null || error != null) {
                callback.onCompleted(null, new GraphResponse(null, error != null ? error : "An active access token must be used"));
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
            callback.onCompleted(me, new GraphResponse(me, null));
        });
    }
}
