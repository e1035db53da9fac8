// Stand-in for the Facebook SDK's SDK state (obfuscated name), not the real SDK.
// w() = SDK initialised; set when the app activates app events (c0.a(application)).
package com.facebook;

import android.content.Context;

public class o0 {
    private static Context appContext;

    public static void sdkInitialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean w() {
        return appContext != null;
    }

    public static Context getApplicationContext() {
        return appContext;
    }
}
