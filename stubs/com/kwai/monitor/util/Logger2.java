package com.kwai.monitor.util;

import android.util.Log;

import com.kwai.monitor.event.SdkState;
import com.kwai.monitor.log.TurboConfig;

/**
 * Stand-in for the Kwai Turbo SDK's logger, not the real SDK: writes to android.util.Log; debug lines
 * only when the TurboConfig enables debug.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        TurboConfig config = SdkState.getConfig();
        if (config != null && config.isEnableDebug()) {
            Log.d(tag, msg);
        }
    }
}
