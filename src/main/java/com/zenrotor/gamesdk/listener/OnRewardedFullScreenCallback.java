/*
 * Relays each stage of a rewarded ad's full-screen display, from showing to dismissal, plus the
 * earned reward. Failures come either as the library's AdError or as a plain message through
 * onAdShowError.
 */
package com.zenrotor.gamesdk.listener;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnRewardedFullScreenCallback {
    void onAdShowedFullScreenContent();

    void onAdShowError(String msg);

    void onAdFailedToShowFullScreenContent(@NonNull AdError adError);

    void onAdDismissedFullScreenContent();

    void onAdImpression();

    void onAdUserEarnedReward(@NonNull RewardItem rewardItem);

    void onAdClicked();
}
