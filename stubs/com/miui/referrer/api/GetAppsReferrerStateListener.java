package com.miui.referrer.api;

/**
 * Stand-in for Xiaomi's GetApps install-referrer callback, not the real library (which no
 * registry here serves). AppsFlyer names this type in a class it loads; without the library the
 * referrer client is absent, and AppsFlyer skips that referrer.
 */
public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
