/*
 * Runs SdkNativeManager's init with a callback that writes into got. It runs once against the
 * application's assets with a zenrotor system property set, and once with a context whose
 * AssetManager is empty.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.game.sdk.so.SoCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config loader reads the asset, lets a zenrotor.* system property override a key, and calls
 * onError when there is no config.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkNativeManagerTest {

    /**
     * Collects "ok" or "error <code>", so one string comparison shows which callback ran and that
     * it ran once.
     */
    private final StringBuilder got = new StringBuilder();

    private void init(Context context) {
        SdkNativeManager.getInstance().init(context, 0, false, new SoCallback() {
            @Override
            public void onSuccess() {
                got.append("ok");
            }

            @Override
            public void onError(int code, String msg) {
                got.append("error ").append(code);
            }
        });
    }

    @Test
    public void readsTheAssetAndTheOverride() {
        // These are set to "unset" first, so the asserts below prove init wrote them rather than
        // finding values left from before.
        SdkNativeConstant.appId = "unset";
        SdkNativeConstant.clientKey = "unset";
        SdkNativeConstant.reportUrl = "unset";
        // Only server_url is overridden; the other three keys must still come from the asset.
        System.setProperty("zenrotor.server_url", "http://127.0.0.1:9/");
        init(RuntimeEnvironment.getApplication());
        assertEquals("ok", got.toString());
        assertEquals("1001", SdkNativeConstant.appId);
        assertEquals("test-client-key", SdkNativeConstant.clientKey);
        assertEquals("https://report.example/", SdkNativeConstant.reportUrl);
        assertEquals("http://127.0.0.1:9/", SdkNativeConstant.serverUrl);
    }

    @Test
    public void missingConfigCallsOnError() throws Exception {
        // An AssetManager built by reflection with no asset paths added gives the context no
        // config asset to read.
        final AssetManager empty = AssetManager.class.getDeclaredConstructor().newInstance();
        init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return empty;
            }
        });
        assertEquals("error " + SdkNativeManager.ERROR_NO_CONFIG, got.toString());
    }
}
