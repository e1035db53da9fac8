// Stand-in for Google Sign-In's GoogleSignInClient, not the real SDK.
// getSignInIntent gives an intent that shows nothing; the answer comes back as the data of
// onActivityResult (see GoogleSignIn). signOut / revokeAccess clear the last signed-in account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "stub.gms.auth.SIGN_IN";
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("requestEmail", options.requestEmail)
                .putExtra("serverClientId", options.serverClientId);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastSignedIn = null;
        return Task.forResult(null);
    }

    public Task<Void> revokeAccess() {
        return signOut();
    }
}
