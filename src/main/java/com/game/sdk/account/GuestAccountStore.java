/*
 * Keeps one guest username and password in private shared preferences, and a login type in a
 * separate preferences file. ensureAccount checks hasAccount and, when either value is missing,
 * requests an account from the server through NetworkApi reGone. Server-supplied credentials
 * replace the locally generated ones, and a server error falls back to the local ones. saveAccount
 * writes only while no account exists, so the first stored pair is kept. The login type does not
 * depend on the account and reads as "youlong" until one is saved.
 */
package com.game.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.model.User;

import java.security.SecureRandom;

/**
 * Guest account manager.
 */
public class GuestAccountStore {
    private static final String GUEST_PREFS_NAME = "GuestAccount";
    private static final String LOGIN_TYPE_PREFS_NAME = "LoginType";
    private static final String USERNAME_KEY = "username";
    private static final String PASSWORD_KEY = "password";
    private static final String LOGIN_TYPE_KEY = "key_loginType";
    private static GuestAccountStore instance;

    private SharedPreferences guestPrefs;
    private SharedPreferences loginTypePrefs;
    private Context context;

    /**
     * Get a GuestAccountStore instance.
     *
     * @param context Application env
     */
    public static synchronized GuestAccountStore getInstance(Context context) {
        // The context is used only when the first instance is created; later calls return that
        // instance whatever context they pass.
        if (instance == null) {
            instance = new GuestAccountStore(context);
        }
        return instance;
    }

    /**
     * The constructor is public, so separate instances can exist, but they all share the same two
     * preference files. A null context falls back to the application from Utils.getApp.
     */
    public GuestAccountStore(Context context) {
        if (context != null) {
            this.context = context;
            guestPrefs = context.getSharedPreferences(GUEST_PREFS_NAME, Context.MODE_PRIVATE);
            loginTypePrefs = context.getSharedPreferences(LOGIN_TYPE_PREFS_NAME, Context.MODE_PRIVATE);
        } else {
            this.context = Utils.getApp();
            guestPrefs = Utils.getApp().getSharedPreferences(GUEST_PREFS_NAME,
                    Context.MODE_PRIVATE);
            loginTypePrefs = Utils.getApp().getSharedPreferences(LOGIN_TYPE_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
    }


    private String randomSpecialChar() {
        char[] specialChars = "!@#$%^&*()_+".toCharArray();

        // Picks one of the 12 listed characters uniformly.
        return String.valueOf(specialChars[new SecureRandom().nextInt(specialChars.length)]);
    }

    private void requestGuestAccount() {
        // Locally generated credentials, used if the server does not return an account
        final String[] usernameHolder = {randomString(10)};
        // The password is 10 alphanumerics plus one special character, 11 in all, for example
        // "aB3dE5fG7h" followed by "#".
        final String[] passwordHolder = {randomString(10)+randomSpecialChar()};

        NetworkApi.getInstance().reGone().enqueue(new BaseServerCallback<User>() {
            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                saveAccount(usernameHolder[0], passwordHolder[0]);
            }

            @Override
            public void onSuccess(User user, String msg) {
                // The server pair is taken only if both username and password are non-empty;
                // otherwise the local pair is saved.
                if (user != null && !TextUtils.isEmpty(user.username) && !TextUtils.isEmpty(user.password)) {
                    usernameHolder[0] = user.username;
                    passwordHolder[0] = user.password;
                    saveAccount(usernameHolder[0], passwordHolder[0]);
                }
                saveAccount(usernameHolder[0], passwordHolder[0]);
            }
        });
    }

    /**
     * The request is asynchronous, so hasAccount can still be false right after this returns.
     */
    public void ensureAccount() {
        if (!hasAccount()) {
            requestGuestAccount();
        }
    }

    public String getLoginType() {
        return loginTypePrefs.getString(LOGIN_TYPE_KEY, "youlong");
    }

    public String getPassword() {
        return guestPrefs.getString(PASSWORD_KEY, null);
    }

    public String getUsername() {
        return guestPrefs.getString(USERNAME_KEY, null);
    }

    /**
     * Does nothing once both keys exist, so an earlier pair is never overwritten here.
     */
    public void saveAccount(String username, String password) {
        if (!hasAccount()) {
            SharedPreferences.Editor editor = guestPrefs.edit();
            editor.putString(USERNAME_KEY, username);
            editor.putString(PASSWORD_KEY, password);
            // apply updates the in-memory values at once and writes to disk later, so hasAccount
            // sees the pair immediately.
            editor.apply();
        }
    }

    public boolean hasAccount() {
        // Both keys are required. Because putString with null removes a key, saving a null
        // username or password leaves this false.
        return guestPrefs.contains(USERNAME_KEY) && guestPrefs.contains(PASSWORD_KEY);
    }

    public void saveLoginType(String loginType) {
        Log.d("saveLoginType","loginType : "+loginType);
        Log.d("saveLoginType","sharedPreferences2 : "+loginTypePrefs);
        SharedPreferences.Editor editor = loginTypePrefs.edit();
        editor.putString(LOGIN_TYPE_KEY, loginType);
        editor.apply();
    }


    /**
     * Draws each of the length characters uniformly from the 62 letters and digits.
     */
    private String randomString(int length) {
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        StringBuilder sb = new StringBuilder(length);
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }
}
