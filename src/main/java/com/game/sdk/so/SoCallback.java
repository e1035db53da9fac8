package com.game.sdk.so;

/**
 * Result of {@link com.game.sdk.SdkNativeManager#init}.
 */
public interface SoCallback {
    void onSuccess();

    void onError(int code, String msg);
}
