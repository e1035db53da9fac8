// Stand-in for the Facebook SDK's Utility, not the real SDK.
// getMetadataApplicationId(context) = the app's Facebook application id: string resource
// "facebook_app_id", or null.
package com.facebook.internal;

import android.content.Context;

public class Utility {
    public static String getMetadataApplicationId(Context context) {
        int id = context.getResources().getIdentifier("facebook_app_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
