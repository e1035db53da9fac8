package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Hand-on for utilcodex's Utils under the obfuscated name {@code n}; hands on to the real
 * com.blankj.utilcode.util.Utils (utilcodex 1.31.1).
 */
public final class n {
    private n() {
    }

    /** Utils.getApp() */
    public static Application c() {
        return Utils.getApp();
    }
}
