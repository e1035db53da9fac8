package com.blankj.utilcode.util;

/**
 * Hand-on for utilcodex's AppUtils under the obfuscated name {@code b_2}; hands on to the real
 * com.blankj.utilcode.util.AppUtils (utilcodex 1.31.1).
 */
public final class b_2 {
    private b_2() {
    }

    /** AppUtils.getAppVersionName() */
    public static String a() {
        return AppUtils.getAppVersionName();
    }
}
