package com.tencent.bugly.c;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * Hand-on for Bugly's CrashReport under the obfuscated name {@code com.tencent.bugly.c.a_2};
 * hands on to the real com.tencent.bugly.crashreport.CrashReport (Bugly 4.1.9.3).
 */
public final class a_2 {
    private a_2() {
    }

    /** CrashReport.initCrashReport(context, appId, isDebug) */
    public static void a(Context context, String appId, boolean isDebug) {
        CrashReport.initCrashReport(context, appId, isDebug);
    }

    /** CrashReport.postException(category, errorType, errorMsg, stack, extraInfo) */
    public static void c(int category, String errorType, String errorMsg, String stack,
                         Map<String, String> extraInfo) {
        CrashReport.postException(category, errorType, errorMsg, stack, extraInfo);
    }

    /** CrashReport.putUserData(context, key, value) */
    public static void e(Context context, String key, String value) {
        CrashReport.putUserData(context, key, value);
    }

    /** CrashReport.setDeviceId(context, deviceId) */
    public static void f(Context context, String deviceId) {
        CrashReport.setDeviceId(context, deviceId);
    }

    /** CrashReport.setAppChannel(context, channel) */
    public static void g(Context context, String channel) {
        CrashReport.setAppChannel(context, channel);
    }

    /** CrashReport.setUserId(context, userId) */
    public static void i(Context context, String userId) {
        CrashReport.setUserId(context, userId);
    }
}
