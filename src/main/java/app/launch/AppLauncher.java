/*
 * Provides a static init hook that takes the application Context; its body is empty.
 */
package app.launch;

import app.core.common.util.KeepAnnotation;

import android.content.Context;

@KeepAnnotation
public class AppLauncher {

    @KeepAnnotation
    public static void init(Context application) {
    }

}
