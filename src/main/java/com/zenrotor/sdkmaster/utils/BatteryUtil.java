/*
 * A singleton whose one method reports whether the device is charging or already full.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the charge state from the sticky battery broadcast.
 */
public class BatteryUtil {

    private BatteryUtil() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class SingletonHolder {
        private static final BatteryUtil instance = new BatteryUtil();
    }

    public static BatteryUtil getInstance() {
        return SingletonHolder.instance;
    }

    public boolean getChargeState(Context context) {
        // Registering a null receiver with a sticky action returns the last broadcast intent
        // without subscribing to later ones.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A missing status extra gives -1, which matches neither state, so the result is false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
