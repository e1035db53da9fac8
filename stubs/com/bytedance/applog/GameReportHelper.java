package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's GameReportHelper, not the real SDK: records and logs through
 * AppLog.
 */
public final class GameReportHelper {
    private GameReportHelper() {
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("onEventRegister method=" + method + " success=" + isSuccess);
    }
}
