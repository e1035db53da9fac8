package com.zenrotor.sdkmaster.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels.
 */
public class DisplayUtil {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * A dialog is 80% of the screen's shorter side wide.
     */
    public static int getDialogWidth() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.8f);
    }
}
