package com.blankj.utilcode.util;

/**
 * Hand-on for utilcodex's ActivityUtils under the obfuscated name {@code a_2}; hands on to the real
 * com.blankj.utilcode.util.ActivityUtils (utilcodex 1.31.1).
 */
public final class a_2 {
    private a_2() {
    }

    /** ActivityUtils.isActivityExists(pkg, cls) */
    public static boolean c(String pkg, String cls) {
        return ActivityUtils.isActivityExists(pkg, cls);
    }
}
