package com.blankj.utilcode.util;

/**
 * Hand-on for utilcodex's NetworkUtils under the obfuscated name {@code h_2}; hands on to the real
 * com.blankj.utilcode.util.NetworkUtils (utilcodex 1.31.1).
 */
public final class h_2 {
    private h_2() {
    }

    /** NetworkUtils.isConnected() */
    public static boolean c() {
        return NetworkUtils.isConnected();
    }
}
