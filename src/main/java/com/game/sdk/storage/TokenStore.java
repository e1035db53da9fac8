/*
 * Holds the user token in the static field SdkConfig.token rather than in preferences. init opens
 * a private preferences file named after this class, which is used only when clearing. setToken
 * ignores null or empty values, so emptying the token goes through clearToken. clearToken also
 * clears the fast-login tokens in AccountHistoryStore, and it wipes the preferences file only if
 * init has run.
 */
package com.game.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.account.storage.AccountHistoryStore;

import base.sdk.config.SdkConfig;

/**
 * Holds the user token (kept in SdkConfig.token) and clears the token preferences on demand;
 * clearing also forgets the saved accounts' fast-login tokens.
 */
public class TokenStore {
    public static final String TOKEN_KEY = "prfs_user_token";

    protected static SharedPreferences prefs;


    public static synchronized void init(Context pContext) {
        if (prefs == null) {
            prefs = pContext.getSharedPreferences(TokenStore.class.getName(), Context.MODE_PRIVATE);
        }
    }

    public static String getToken() {
        return SdkConfig.token;
    }

    public static boolean hasToken() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void setToken(String newToken) {
        if (!TextUtils.isEmpty(newToken)) {
            SdkConfig.token = newToken;
        }
    }

    public static void clearToken() {
        SdkConfig.token = "";
        AccountHistoryStore.getInstance(Utils.getApp()).clearTokens();
        if (prefs != null && prefs.edit() != null) {
            // commit writes synchronously, so the file is empty when this returns.
            prefs.edit().clear().commit();
        }
    }

}
