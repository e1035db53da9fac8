/*
 * Runs the Google sign-in round trip. initGoogleSDK must run first: it keeps the activity and
 * builds a client that asks for the e-mail and an ID token for the given server client id. login
 * then starts the sign-in activity, and the host activity must pass its onActivityResult calls
 * here. A signed-in account becomes an Oauth of type 2, is logged in through
 * InnerSdkManager.loginOauth, and is then handed to onThirdPartyLogin tagged "Google". A failure
 * at the sign-in step or at the server login goes to notifyLoginError.
 */
package com.zenrotor.googleSDK;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.zenrotor.gamesdk.SdkState;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.Oauth;
import com.zenrotor.sdkmaster.model.User;

/**
 * Google sign-in on the game's activity; the signed-in account logs in at the SDK server as an
 * oauth user, as MasterActivity's Google path does.
 */
public class GoogleLoginManager {
    /**
     * Request code that ties a result back to this flow. onActivityResult ignores any other code,
     * so the host may pass every result here.
     */
    public static final int RC_SIGN_IN = 1000;
    private static final GoogleLoginManager INSTANCE = new GoogleLoginManager();

    /**
     * Set only by initGoogleSDK, as is signInClient. Calling login or signOut before that init
     * dereferences null and throws a NullPointerException.
     */
    private Activity activity;
    private GoogleSignInClient signInClient;

    public static GoogleLoginManager getInstance() {
        return INSTANCE;
    }

    public void initGoogleSDK(Activity activity, String serverClientId) {
        this.activity = activity;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(serverClientId)
                .build();
        signInClient = GoogleSignIn.getClient(activity, gso);
    }

    public void login() {
        activity.startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        signInClient.signOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        GoogleSignInAccount account;
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; its status code
            // is passed on with the login error.
            account = task.getResult(ApiException.class);
        } catch (ApiException e) {
            Log.i("GoogleLoginManager", "signInResult:failed code=" + e.getStatusCode());
            InnerSdkManager.getInstance().notifyLoginError(true, e.getStatusCode(), "Google登入失敗");
            return;
        }
        Oauth oauth = new Oauth();
        oauth.setType(2);
        oauth.setOpen_id(account.getId());
        // The Google ID token, not an access token, goes into access_token; it is present because
        // initGoogleSDK requested it.
        oauth.setAccess_token(account.getIdToken());
        oauth.setNickname("Google");
        oauth.setHead_img("");
        InnerSdkManager.getInstance().loginOauth(oauth, new BaseServerCallback<User>() {
            @Override
            protected void onError(int code, String msg) {
                InnerSdkManager.getInstance().notifyLoginError(true, code, msg);
            }

            @Override
            public void onSuccess(User user, String msg) {
                InnerSdkManager.getInstance().onThirdPartyLogin(user, "Google", new BaseServerCallback() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        // Only this last success step clears loginInProgress; the error paths in
                        // this class leave the flag as it is.
                        SdkState.loginInProgress = false;
                    }
                });
            }
        });
    }
}
