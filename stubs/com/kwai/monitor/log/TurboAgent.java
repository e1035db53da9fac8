package com.kwai.monitor.log;

import android.app.Activity;
import android.os.SystemClock;

import com.kwai.monitor.event.EventTracker;
import com.kwai.monitor.event.SdkState;
import com.kwai.monitor.util.Logger2;

/**
 * Stand-in for the Kwai Turbo SDK's TurboAgent, not the real SDK: keeps the config and hands each
 * call to the project's own EventTracker.
 */
public class TurboAgent {
    private static final String TAG = "TurboLog";
    private static long resumedAt = -1;

    private TurboAgent() {
    }

    public static void init(TurboConfig config) {
        SdkState.init(config);
        Logger2.info(TAG, "init appId=" + config.getAppId() + " appName=" + config.getAppName()
                + " channel=" + config.getAppChannel());
        EventTracker.init();
    }

    public static void onPageResume(Activity activity) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    /** The time since the last resume is reported as game duration. */
    public static void onPagePause(Activity activity) {
        if (resumedAt >= 0) {
            EventTracker.getInstance().reportGameDuration(SystemClock.elapsedRealtime() - resumedAt);
            resumedAt = -1;
        }
    }

    public static void onAppActive() {
        EventTracker.getInstance().onAppActive();
    }

    public static void onRegister() {
        EventTracker.getInstance().onRegister();
    }

    public static void onPay(double amount) {
        EventTracker.getInstance().onPay(amount);
    }

    public static void onGameCreateRole(String roleName) {
        EventTracker.getInstance().onGameCreateRole(roleName);
    }

    public static void onGameUpgradeRole(int level) {
        EventTracker.getInstance().onGameUpgradeRole(level);
    }
}
