package com.zenrotor.sdkmaster.utils;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK code needs no generated R class.
 */
public class RUtils {

    public static int layout(Context context, String name) {
        return MResource.getIdByName(context, "layout", name);
    }

    public static int id(Context context, String name) {
        return MResource.getIdByName(context, "id", name);
    }

    public static int drawable(Context context, String name) {
        return MResource.getIdByName(context, "drawable", name);
    }
}
