/*
 * Loads the SDK's settings from an asset properties file into the static fields of
 * SdkNativeConstant, then reports success or failure through a SoCallback. The callback runs
 * either inline or posted to the main looper. Code that reads SdkNativeConstant sees its defaults
 * until init has succeeded. Each key is resolved as the prefixed system property first, then the
 * asset's value, then the field's current value, and the result is trimmed.
 */
package com.game.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.sdk.so.SoCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the asset sdk_config.properties into {@link SdkNativeConstant}. A system property
 * "zenrotor.&lt;key&gt;" overrides the asset's value of that key.
 */
public class SdkNativeManager {
    public static final String CONFIG_ASSET = "sdk_config.properties";
    /**
     * The code handed to onError when the asset cannot be opened or read.
     */
    public static final int ERROR_NO_CONFIG = -1;

    private static final SdkNativeManager INSTANCE = new SdkNativeManager();

    private SdkNativeManager() {
    }

    public static SdkNativeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int featureFlags, boolean runOnUIThread, final SoCallback callback) {
        Properties config = new Properties();
        // try-with-resources closes the asset stream, even when load throws.
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            config.load(in);
        } catch (IOException e) {
            Log.e("SdkNativeManager", "config missing: " + CONFIG_ASSET, e);
            // On this path no field of SdkNativeConstant changes, and only onError is called.
            deliver(runOnUIThread, new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_NO_CONFIG, "config missing: " + CONFIG_ASSET);
                }
            });
            return;
        }
        SdkNativeConstant.appId = read(config, "app_id", SdkNativeConstant.appId);
        SdkNativeConstant.clientId = read(config, "client_id", SdkNativeConstant.clientId);
        SdkNativeConstant.clientKey = read(config, "client_key", SdkNativeConstant.clientKey);
        SdkNativeConstant.packageName = read(config, "package_name", SdkNativeConstant.packageName);
        SdkNativeConstant.subChannel = read(config, "sub_channel", SdkNativeConstant.subChannel);
        SdkNativeConstant.serverUrl = read(config, "server_url", SdkNativeConstant.serverUrl);
        SdkNativeConstant.reportUrl = read(config, "report_url", SdkNativeConstant.reportUrl);
        deliver(runOnUIThread, new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private static String read(Properties config, String key, String fallback) {
        // Example: if the asset has server_url and the system property with that key is also set,
        // the property wins. If neither is present, the field keeps its value.
        return System.getProperty("zenrotor." + key, config.getProperty(key, fallback)).trim();
    }

    private static void deliver(boolean runOnUIThread, Runnable r) {
        // When posted, the callback runs later on the main thread, after init has returned.
        // Otherwise it runs on the calling thread before init returns.
        if (runOnUIThread) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }
}
