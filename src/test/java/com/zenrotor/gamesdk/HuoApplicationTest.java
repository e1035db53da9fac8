/*
 * Checks that application start leaves an OAID that later appears as deviceId in the server's
 * copyDeviceData report. It also checks that a failing MiitHelper lookup turns the SDK off with
 * init code 1008615 and keeps the stored OAID. Init is driven through Driver, and the server's
 * reports are polled until that report shows up.
 */
package com.zenrotor.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenrotor.sdkmaster.utils.MiitHelper;

import host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 19: the application start stores the OAID, which the SDK's reports then carry. */
@RunWith(RobolectricTestRunner.class)
public class HuoApplicationTest {

    @Test
    public void startStoresOaidAndMsaFailureDisablesIt() {
        String oaid = HuoApplication.getOaid();
        assertNotNull(oaid);
        assertTrue(HuoApplication.isSdkEnabled());

        Driver d = new Driver(null);
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        Map<String, String> device = null;
        // The report arrives asynchronously, so this polls up to 100 times, letting about 50 ms
        // pass each round (roughly 5 seconds in all). The inner loop keeps the last matching
        // report it finds.
        for (int i = 0; i < 100 && device == null; i++) {
            d.settle(50);
            for (Map<String, String> r : Driver.server().reports) {
                device = "copyDeviceData".equals(r.get("route")) ? r : device;
            }
        }
        assertNotNull(device);
        assertEquals(oaid, device.get("deviceId"));

        // an MSA SDK that fails (here: no context) marks the SDK off with code 1008615
        new MiitHelper(ids -> HuoApplication.setOaid(ids)).getDeviceIds(null);
        assertFalse(HuoApplication.isSdkEnabled());
        assertEquals("1008615", HuoApplication.getInitCode());
        // The failed lookup must not overwrite the OAID stored at start.
        assertEquals(oaid, HuoApplication.getOaid());
    }
}
