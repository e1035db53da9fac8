package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ByteDance AppLog, not the real SDK: records and logs what it is given.
 */
public final class AppLog {
    private static final String TAG = "AppLog";

    /** Everything AppLog and GameReportHelper were given, in order, for tests. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private AppLog() {
    }

    static void record(String event) {
        EVENTS.add(event);
        Log.i(TAG, event);
    }

    public static void init(Context context, InitConfig config) {
        record("init " + config);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void setHeaderInfo(Map<String, Object> headerInfo) {
        record("setHeaderInfo " + headerInfo);
    }

    public static void setUserUniqueID(String id) {
        record("setUserUniqueID " + id);
    }
}
