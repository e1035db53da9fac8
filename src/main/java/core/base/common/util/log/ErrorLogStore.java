package core.base.common.util.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps uncaught errors in preferences so that the next init can upload them. The first
 * getInstance installs the handler that records them (the previous handler still runs).
 * hasLogs tells whether errors were recorded since the last reset.
 */
public class ErrorLogStore {
    private static final String PREFS_NAME = "sdk_error_logs";
    private static final String KEY_LOGS = "logs";
    private static final String KEY_NEW = "has_new";
    private static ErrorLogStore instance;

    private final SharedPreferences prefs;

    private ErrorLogStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                saveLog(e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static synchronized ErrorLogStore getInstance() {
        if (instance == null) {
            instance = new ErrorLogStore(Utils.getApp());
        }
        return instance;
    }

    /** Appends the error's stack trace to the kept logs. */
    public synchronized void saveLog(Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        String logs = readLogs() + System.currentTimeMillis() + " " + trace + "\n";
        prefs.edit().putString(KEY_LOGS, logs).putBoolean(KEY_NEW, true).commit();
        Log.e("ErrorLogStore", "error kept for upload", e);
    }

    public synchronized String readLogs() {
        return prefs.getString(KEY_LOGS, "");
    }

    public synchronized boolean hasLogs() {
        return prefs.getBoolean(KEY_NEW, false);
    }

    /** Marks the kept logs as announced; they stay until clearLogs. */
    public synchronized void reset() {
        prefs.edit().putBoolean(KEY_NEW, false).apply();
    }

    public synchronized void clearLogs() {
        prefs.edit().remove(KEY_LOGS).apply();
    }
}
