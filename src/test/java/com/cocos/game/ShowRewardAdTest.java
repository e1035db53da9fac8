package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;

/**
 * ShowRewardAd: start, reward and close of one play carry the same unitId; the first play loads
 * the ad first, the next one shows the ad reloaded after the first, under a new unitId.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowRewardAdTest {

    @Test
    public void playsThrough() {
        Driver d = new Driver(null);
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));

        String previous = null;
        for (int play = 0; play < 2; play++) {
            d.call("ShowRewardAd", "");
            String start = d.waitFor("rewardAdPlayStart", 5000);
            assertNotNull(start);
            assertEquals(start, d.waitFor("rewardAdReward", 5000));
            assertEquals(start, d.waitFor("rewardAdPlayClosed", 5000));
            assertNotEquals(previous, start);
            previous = start;
        }
        assertFalse(d.events.toString().contains("rewardAdPlayFail"));
    }
}
