/*
 * Converts between dp, sp and pixels using the display metrics of the given context.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;

/**
 * Size conversions for the login screens.
 */
public class DimensionUtil {

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        // scaledDensity includes the user's font-size setting, so the same px value can map to a
        // different sp on each device.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
