/*
 * Receives the result of loading a Google rewarded ad: either the loaded RewardedAd or the
 * LoadAdError that says why loading failed.
 */
package com.zenrotor.gamesdk.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public interface OnRewardedAdLoadCallback {
    void onAdLoaded(@NonNull RewardedAd rewardedAd);

    void onAdFailedToLoad(@NonNull LoadAdError loadAdError);
}
