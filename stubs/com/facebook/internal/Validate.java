// Stand-in for the Facebook SDK's Validate, not the real SDK.
// hasCustomTabRedirectActivity(context, redirectUri) = whether an activity of this app handles the
// custom-tab redirect (redirectUri, or "fb<app id>://authorize" when it is empty).
package com.facebook.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Validate {
    public static boolean hasCustomTabRedirectActivity(Context context, String redirectUri) {
        String uri = redirectUri;
        if (uri == null || uri.isEmpty()) {
            String appId = Utility.getMetadataApplicationId(context);
            if (appId == null) {
                return false;
            }
            uri = "fb" + appId + "://authorize";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(context.getPackageName());
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
