package com.kwai.monitor.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the Kwai Turbo SDK's device helper, not the real SDK.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The IMEI, or null: apps may not read it from Android 10 on, nor without READ_PHONE_STATE. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        if (context == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }
}
