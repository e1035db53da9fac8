// Stand-in for the Facebook SDK's FacebookSdk, not the real SDK.
// isInitialized() = SDK initialised; set when the app activates app events
// (AppEventsLogger.activateApp(application)).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context appContext;

    public static void sdkInitialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static Context getApplicationContext() {
        return appContext;
    }
}
