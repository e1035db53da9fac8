/*
 * Receives the Google Mobile Ads initialization status, which is passed as non-null, once
 * initialization completes.
 */
package com.zenrotor.gamesdk.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;

public interface OnADInitializationCompleteListener {
    void onInitializationComplete(@NonNull InitializationStatus initializationStatus);
}
