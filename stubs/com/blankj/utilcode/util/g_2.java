package com.blankj.utilcode.util;

/**
 * Hand-on for utilcodex's LogUtils under the obfuscated name {@code g_2}; hands on to the real
 * com.blankj.utilcode.util.LogUtils (utilcodex 1.31.1).
 */
public final class g_2 {
    static {
        // Callers go through this class: log their place, not ours.
        LogUtils.getConfig().setStackOffset(1);
    }

    private g_2() {
    }

    /** LogUtils.getConfig() */
    public static Config l() {
        return new Config(LogUtils.getConfig());
    }

    /** LogUtils.d(contents) */
    public static void g(Object... contents) {
        LogUtils.d(contents);
    }

    /** LogUtils.e(contents) */
    public static void h(Object... contents) {
        LogUtils.e(contents);
    }

    /** Hand-on for LogUtils.Config. */
    public static final class Config {
        private final LogUtils.Config config;

        Config(LogUtils.Config config) {
            this.config = config;
        }

        /** setLogSwitch */
        public Config s(boolean logSwitch) {
            config.setLogSwitch(logSwitch);
            return this;
        }
    }
}
