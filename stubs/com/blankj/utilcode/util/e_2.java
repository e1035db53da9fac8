package com.blankj.utilcode.util;

/**
 * Hand-on for utilcodex's DeviceUtils under the obfuscated name {@code e_2}; hands on to the real
 * com.blankj.utilcode.util.DeviceUtils (utilcodex 1.31.1).
 */
public final class e_2 {
    private e_2() {
    }

    /** DeviceUtils.getMacAddress() */
    public static String b() {
        return DeviceUtils.getMacAddress();
    }

    /** DeviceUtils.getModel() */
    public static String g() {
        return DeviceUtils.getModel();
    }

    /** DeviceUtils.getSDKVersionName() */
    public static String h() {
        return DeviceUtils.getSDKVersionName();
    }
}
