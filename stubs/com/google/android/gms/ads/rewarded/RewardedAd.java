// Stand-in for Google Mobile Ads' RewardedAd, not the real SDK.
// load: a non-empty unit id loads, an empty one fails (code 1). show plays through
// onAdShowedFullScreenContent -> onAdImpression -> onUserEarnedReward -> onAdDismissedFullScreenContent,
// all on the main thread; an ad shows once, a second show fails to show (code 2).
// loadError / showError, while set, make every load / show fail with that message (no fill, a
// show the network turns down).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private ServerSideVerificationOptions verificationOptions;
    private boolean shown;
    public static String loadError;
    public static String showError;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        main.post(() -> {
            if (loadError != null) {
                callback.onAdFailedToLoad(new LoadAdError(3, loadError));
            } else if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: empty ad unit id"));
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenContentCallback cb = fullScreenContentCallback != null
                ? fullScreenContentCallback : new FullScreenContentCallback() { };
        boolean again = shown;
        shown = true;
        main.post(() -> {
            if (again) {
                cb.onAdFailedToShowFullScreenContent(new AdError(2, "The ad has already been shown"));
                return;
            }
            if (showError != null) {
                cb.onAdFailedToShowFullScreenContent(new AdError(3, showError));
                return;
            }
            Log.i("RewardedAd", "showing " + adUnitId + (verificationOptions == null ? ""
                    : " custom data " + verificationOptions.getCustomData()));
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            listener.onUserEarnedReward(new RewardItem(1, "reward"));
            cb.onAdDismissedFullScreenContent();
        });
    }
}
