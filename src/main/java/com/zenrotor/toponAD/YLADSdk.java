/*
 * Wraps Google Mobile Ads initialisation: it optionally registers test device ids, then starts the
 * SDK and forwards the completion status to the caller's listener.
 */
package com.zenrotor.toponAD;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zenrotor.gamesdk.listener.OnADInitializationCompleteListener;

import java.util.List;

public class YLADSdk {
    private static String TAG="YLADSdk";


    /**
     *
     * @param testDeviceIds     测试设备列表
     */
    public static void initAdMobSdk(Context context,
                                    List<String> testDeviceIds,
                                    OnADInitializationCompleteListener onADInitializationCompleteListener
    ) {
        // Test device ids are applied only when the list is non-empty, and before initialize, so
        // the configuration is in place from the first request; a null or empty list leaves the
        // existing configuration unchanged.
        if (testDeviceIds != null && !testDeviceIds.isEmpty()) {
            MobileAds.setRequestConfiguration(
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        }
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                // The listener is called without a null check, so callers must pass one; the
                // per-adapter status map is logged after it returns.
                onADInitializationCompleteListener.onInitializationComplete(initializationStatus);
                Log.d(TAG,initializationStatus.getAdapterStatusMap()+"");
            }
        });
    }
}
