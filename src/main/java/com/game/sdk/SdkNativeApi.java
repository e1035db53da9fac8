/*
 * Forwards init, with its arguments unchanged, to the SdkNativeManager singleton, so callers need
 * no reference to the manager.
 */
package com.game.sdk;

import android.content.Context;

import com.game.sdk.annotation.Keep;
import com.game.sdk.so.SoCallback;

/**
 * Static entry point to {@link SdkNativeManager}.
 */
public class SdkNativeApi {
    @Keep
    public static void init(Context pContext, int featureFlags, boolean runOnUIThread, SoCallback listener) {
        SdkNativeManager.getInstance().init(pContext, featureFlags, runOnUIThread, listener);
    }
}
