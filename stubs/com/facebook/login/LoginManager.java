// Stand-in for the Facebook SDK's LoginManager, not the real SDK.
// Login asks for a result with requestCode REQUEST_CODE on an intent that shows nothing; the result
// comes back through CallbackManager.onActivityResult with that requestCode: RESULT_OK with extras
// "id", "name", "token" makes that token the current AccessToken (and Profile) and calls the
// callback's onSuccess; RESULT_CANCELED calls onCancel; RESULT_OK without id/token calls onError.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.Utility;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "stub.facebook.LOGIN";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE,
                (requestCode, resultCode, data) -> onResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("LoginManager", "login requested " + permissions + ", answer via onActivityResult(" + REQUEST_CODE + ")");
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private boolean onResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String id = data == null ? null : data.getStringExtra("id");
        String token = data == null ? null : data.getStringExtra("token");
        if (resultCode != Activity.RESULT_OK || id == null || id.isEmpty() || token == null || token.isEmpty()) {
            callback.onError(new FacebookException("login failed: result " + resultCode));
            return true;
        }
        String appId = FacebookSdk.isInitialized()
                ? Utility.getMetadataApplicationId(FacebookSdk.getApplicationContext()) : null;
        AccessToken accessToken = new AccessToken(token, appId, id,
                new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
        AccessToken.setCurrentAccessToken(accessToken);
        Profile.setCurrentProfile(new Profile(id, data.getStringExtra("name")));
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
