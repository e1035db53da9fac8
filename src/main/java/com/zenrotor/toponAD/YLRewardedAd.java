/*
 * Loads and shows one Google Mobile Ads rewarded ad at a time through a process-wide singleton.
 * loadAD remembers the context, placement id and load callback so that later reloads can reuse
 * them; these are triggered after dismissal, after a failed display, or by a show attempt with
 * nothing ready. showAd attaches the full-screen callback and optional server-side verification
 * data to the loaded ad and shows it. The ad reference is cleared once the ad is dismissed or
 * fails to show. The static flags isShowAD and isShowLoadError coordinate between showAd and the
 * load callbacks.
 */
package com.zenrotor.toponAD;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.zenrotor.gamesdk.listener.OnRewardedAdLoadCallback;
import com.zenrotor.gamesdk.listener.OnRewardedFullScreenCallback;

public class YLRewardedAd {
    /**
     * Holds the currently loaded ad; it is null when none has loaded, a load failed, or the last
     * ad was dismissed or failed to show.
     */
    private RewardedAd rewardedAd;
    private AdRequest adRequest;
    /**
     * Context from the last loadAD call, reused for reloads and for the toasts shown on load and
     * show failures.
     */
    private Context mActivity;
    private String mPlacementId;
    private OnRewardedAdLoadCallback mOnRewardedAdLoadCallback;
    private String loadAdErrorMsg="";
    private static String TAG = "YLRewardedAd";
    /**
     * When true, dismissal or a failed display starts a new load with the remembered placement and
     * callback.
     */
    public static boolean autoLoadAd = true;
    /**
     * 是否显示过广告
     */
    public static boolean isShowAD =false;
    /**
     * 是否显示广告加载错误提示
     */
    public static boolean isShowLoadError =false;

    public static class SingletonHolder {
        public static final YLRewardedAd instance = new YLRewardedAd();
    }

    public static YLRewardedAd getInstance() {
        return SingletonHolder.instance;
    }



    public void loadAD(final Context mActivity, String mPlacementId, final OnRewardedAdLoadCallback onRewardedAdLoadCallback){
        adRequest = new AdRequest.Builder().build();
        this.mActivity =mActivity;
        this.mPlacementId =mPlacementId;
        mOnRewardedAdLoadCallback =onRewardedAdLoadCallback;
        RewardedAd.load(mActivity, mPlacementId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d(TAG, adError.toString());
                // Kept so the toast below can show it. The toast appears only when showAd has set
                // isShowLoadError, and the flag is cleared afterwards, so at most one toast
                // follows each show attempt.
                loadAdErrorMsg =adError.getMessage();
                rewardedAd = null;
                isShowAD=false;
                if(isShowLoadError){
                    Toast.makeText(YLRewardedAd.this.mActivity,loadAdErrorMsg, Toast.LENGTH_SHORT).show();
                }
                onRewardedAdLoadCallback.onAdFailedToLoad(adError);

                isShowLoadError =false;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
                Log.d(TAG, "Ad was loaded.");
                // A fresh ad resets isShowAD, which allows showAd's fallback reload again after
                // this ad is used.
                isShowAD=false;
                onRewardedAdLoadCallback.onAdLoaded(ad);
            }
        });
    }


    /**
     * Does nothing when no ad is loaded; the options attach to the current ad object only, so a
     * reloaded ad needs them set again.
     */
    public void setRewardedAdCustomData(@NonNull String customData) {
        if (rewardedAd != null) {
            ServerSideVerificationOptions options =
                    new ServerSideVerificationOptions.Builder()
                            .setCustomData(customData)
                            .build();
            rewardedAd.setServerSideVerificationOptions(options);
        }
    }
    /**
     * Dereferences rewardedAd directly, so it must only be called while an ad is loaded, as showAd
     * ensures.
     */
    public void setRewardedAdFullScreenContentCallback(OnRewardedFullScreenCallback onRewardFullScreenCallback) {

        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when ad is clicked.
                        Log.d(TAG, "Ad was clicked.");
                        onRewardFullScreenCallback.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad dismissed fullscreen content.
                        Log.d(TAG, "Ad dismissed fullscreen content.");
                        // The dismissed ad cannot be shown again, so the reference is dropped
                        // before reloading; the reload starts before the caller's dismissal
                        // callback runs.
                        rewardedAd = null;
                        if( autoLoadAd){
                            loadAD(mActivity,mPlacementId,mOnRewardedAdLoadCallback);
                        }
                        onRewardFullScreenCallback.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        rewardedAd = null;
                        if( autoLoadAd){
                            loadAD(mActivity,mPlacementId,mOnRewardedAdLoadCallback);
                        }
                        Toast.makeText(mActivity,"廣告展示失敗：\n"+adError.getMessage(), Toast.LENGTH_SHORT).show();
                        onRewardFullScreenCallback.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d(TAG, "Ad recorded an impression.");
                        onRewardFullScreenCallback.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d(TAG, "Ad showed fullscreen content.");
                        onRewardFullScreenCallback.onAdShowedFullScreenContent();
                    }
                });
    }
    public void showAd(Activity activity,String reward, final OnRewardedFullScreenCallback
            onRewardFullScreenCallback){
        // Arms the one-shot load-error toast for the next load failure.
        isShowLoadError =true;
        if (rewardedAd != null) {
            setRewardedAdFullScreenContentCallback(onRewardFullScreenCallback);
            // An empty reward string skips custom data; reward must not be null because isEmpty is
            // called on it directly.
            if(!reward.isEmpty()){
                setRewardedAdCustomData(reward);
            }
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");

                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                    onRewardFullScreenCallback.onAdUserEarnedReward(rewardItem);
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
            onRewardFullScreenCallback.onAdShowError("The rewarded ad wasn't ready yet.");
            // Example: with nothing loaded and isShowAD false, the first call starts a load and
            // then sets isShowAD to true; a second call before that load finishes sees isShowAD
            // true and starts no second load. A load is also skipped when loadAD was never called,
            // since mPlacementId is then still null.
            if(!isShowAD&&!TextUtils.isEmpty(mPlacementId)){
               loadAD(mActivity,mPlacementId,mOnRewardedAdLoadCallback);
            }
            Toast.makeText(activity,"廣告未成功加載", Toast.LENGTH_SHORT).show();

        }
        // Set on every call, whether or not an ad was shown; only a finished load, successful or
        // failed, resets it.
        isShowAD = true;

    }
}
