/*
 * Returns the content resolver of the application context that the utility library's Utils holds.
 */
package base.sdk.common.util;

import android.content.ContentResolver;

import com.blankj.utilcode.util.Utils;

/**
 * Access to the application's context.
 */
public class AppContextUtil {
    public static ContentResolver getContentResolver() {
        return Utils.getApp().getContentResolver();
    }
}
