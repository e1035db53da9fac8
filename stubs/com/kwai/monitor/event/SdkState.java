package com.kwai.monitor.event;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.monitor.log.TurboConfig;

/**
 * Stand-in for the Kwai Turbo SDK's own state (not the game SDK's SdkState), not the real SDK:
 * the config given to TurboAgent.init, registration and the global id.
 */
public final class SdkState {
    private static TurboConfig config;
    private static volatile boolean registered;
    private static volatile String globalId;

    private SdkState() {
    }

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    public static TurboConfig getConfig() {
        return config;
    }

    public static Context getContext() {
        return config == null ? null : config.getContext();
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static void setRegistered() {
        registered = true;
    }

    public static String getGlobalId() {
        return globalId;
    }

    public static void setGlobalId(String id) {
        globalId = id;
    }

    /** A global id is asked for while none is held. */
    public static boolean shouldRequestGlobalId() {
        return TextUtils.isEmpty(globalId);
    }
}
