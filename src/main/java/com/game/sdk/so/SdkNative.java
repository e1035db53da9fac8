package com.game.sdk.so;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's opens; the count travels to the server as open_cnt.
 */
public class SdkNative {
    private static final String PREFS_NAME = "sdk_native";
    private static final String KEY_OPEN_COUNT = "open_cnt";

    /**
     * Counts this open and returns the number of opens since the last reset.
     */
    public static int a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int count = prefs.getInt(KEY_OPEN_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_OPEN_COUNT, count).apply();
        return count;
    }

    /**
     * Resets the open count.
     */
    public static void b(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_OPEN_COUNT).apply();
    }
}
