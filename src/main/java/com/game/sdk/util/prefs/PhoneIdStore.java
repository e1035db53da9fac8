package com.game.sdk.util.prefs;

import android.content.Context;

/**
 * Keeps the generated phone id; "0" means none was saved yet under that key.
 */
public class PhoneIdStore {
    public static final String NONE = "0";
    private static final String PREFS_NAME = "phone_id";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, NONE);
    }

    public static void save(Context context, String key, String phoneId) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, phoneId).apply();
    }
}
