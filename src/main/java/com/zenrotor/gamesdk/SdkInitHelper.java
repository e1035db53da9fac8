package com.zenrotor.gamesdk;

import com.game.sdk.storage.TokenStore;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;

/**
 * Prepares the stores the SDK start needs before the native start-up runs.
 */
public class SdkInitHelper {
    private static final SdkInitHelper INSTANCE = new SdkInitHelper();

    public static SdkInitHelper getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        TokenStore.init(InnerSdkManager.getInstance().getAppContext());
    }
}
