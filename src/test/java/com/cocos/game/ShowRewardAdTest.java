package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.zenrotor.gamesdk.listener.OnRewardedAdLoadCallback;
import com.zenrotor.gamesdk.listener.OnRewardedFullScreenCallback;
import com.zenrotor.toponAD.YLRewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import host.Driver;

/**
 * ShowRewardAd: start, reward and close of one play carry the same unitId; the first play loads
 * the ad first, the next one shows the ad reloaded after the first, under a new unitId, and with
 * no reload the play after loads a new ad. A failed load or show tells the script.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowRewardAdTest {

    @Test
    public void playsThrough() {
        Driver d = new Driver(null);
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));

        String previous = null;
        for (int play = 0; play < 3; play++) {
            // only the first play's ad is reloaded when it closes: the third loads its own
            YLRewardedAd.autoLoadAd = play == 0;
            d.call("ShowRewardAd", "");
            String start = d.waitFor("rewardAdPlayStart", 5000);
            assertNotNull(start);
            assertEquals(start, d.waitFor("rewardAdReward", 5000));
            assertEquals(start, d.waitFor("rewardAdPlayClosed", 5000));
            assertNotEquals(previous, start);
            previous = start;
        }
        assertFalse(d.events.toString().contains("rewardAdPlayFail"));
        YLRewardedAd.autoLoadAd = true;

        // no ad to be had: the play asked for fails, and the next preload does not play by itself
        RewardedAd.loadError = "No fill";
        d.call("ShowRewardAd", "");
        assertTrue(d.waitFor("rewardAdPlayFail", 5000).contains("No fill"));
        RewardedAd.loadError = null;
        d.call("SdkLog", "[\"ONLINE\",\"RoleId\",\"7\"]");
        assertNull(d.waitFor("rewardAdPlayStart", 500));
    }

    @Test
    public void failedShowReloads() {
        List<String> calls = new ArrayList<>();
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OnRewardedAdLoadCallback.class, OnRewardedFullScreenCallback.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        Driver d = new Driver(null);
        YLRewardedAd ad = YLRewardedAd.getInstance();
        ad.loadAD(d.front(), "unit-1", (OnRewardedAdLoadCallback) recorder);
        d.settle(100);
        RewardedAd.showError = "Ad network busy";
        ad.showAd(d.front(), "", (OnRewardedFullScreenCallback) recorder);
        d.settle(100);
        RewardedAd.showError = null;
        ad.showAd(d.front(), "", (OnRewardedFullScreenCallback) recorder);
        d.settle(100);
        assertEquals("[onAdLoaded, onAdFailedToShowFullScreenContent, onAdLoaded, onAdShowedFullScreenContent,"
                + " onAdImpression, onAdUserEarnedReward, onAdDismissedFullScreenContent, onAdLoaded]",
                calls.toString());
    }
}
