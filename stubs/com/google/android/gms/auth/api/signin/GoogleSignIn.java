// Stand-in for Google Sign-In's GoogleSignIn, not the real SDK.
// getSignedInAccountFromIntent reads the onActivityResult data: extras "id", "name", "token" (and
// optional "email") give a successful Task with that account, which becomes the last signed-in
// account; without id/token the Task fails with ApiException(12501, cancelled).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount lastSignedIn;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        String token = data == null ? null : data.getStringExtra("token");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            return Task.forException(new ApiException(12501, "Sign in cancelled"));
        }
        lastSignedIn = new GoogleSignInAccount(id, data.getStringExtra("name"), token, data.getStringExtra("email"));
        return Task.forResult(lastSignedIn);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }
}
