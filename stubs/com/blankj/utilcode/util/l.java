package com.blankj.utilcode.util;

/**
 * Hand-on for utilcodex's SizeUtils under the obfuscated name {@code l}; hands on to the real
 * com.blankj.utilcode.util.SizeUtils (utilcodex 1.31.1).
 */
public final class l {
    private l() {
    }

    /** SizeUtils.dp2px(dpValue) */
    public static int a(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
