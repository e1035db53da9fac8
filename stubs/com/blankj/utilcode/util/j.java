package com.blankj.utilcode.util;

/**
 * Hand-on for utilcodex's SPUtils under the obfuscated name {@code j}; hands on to the real
 * com.blankj.utilcode.util.SPUtils (utilcodex 1.31.1).
 */
public final class j {
    private final SPUtils sp;

    private j(SPUtils sp) {
        this.sp = sp;
    }

    /** SPUtils.getInstance(name) */
    public static j a(String name) {
        return new j(SPUtils.getInstance(name));
    }

    /** put(key, value, isCommit) */
    public void d(String key, String value, boolean isCommit) {
        sp.put(key, value, isCommit);
    }
}
