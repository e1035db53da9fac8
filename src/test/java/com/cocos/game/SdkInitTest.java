package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.lib.JsbBridgeWrapper;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;

/**
 * SdkInit: a refused startup answers isSuccess false and keeps the login page shut; the next
 * SdkInit runs the setup again; a repeat after success answers at once; taps on the login page
 * within 300 ms are turned away.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @Test
    public void initRefusedThenDoneThenRepeated() {
        Driver.server().refuseStartup = "down for maintenance";
        Driver d = new Driver(null);
        d.call("SdkInit", "");
        assertEquals("{\"msg\":\"down for maintenance\",\"isSuccess\":false}", d.waitFor("sdkInitFinish", 15000));
        d.call("SdkLogin", "");
        assertTrue(d.toasts.contains("初始化尚未完成，请稍后再试！"));
        assertTrue(d.front() instanceof AppActivity);

        Driver.server().refuseStartup = null;
        d.call("SdkInit", "");
        assertEquals("{\"msg\":\"初始化成功！\",\"isSuccess\":true}", d.waitFor("sdkInitFinish", 15000));
        int startups = Driver.server().calls.size();
        d.call("SdkInit", "");
        assertEquals("{\"msg\":\"\",\"isSuccess\":true}", d.waitFor("sdkInitFinish", 100));
        assertEquals(startups, Driver.server().calls.size());

        // two taps at once: the first opens the login page, the second is turned away
        JsbBridgeWrapper.getInstance().dispatchScriptEvent("SdkLogin", "");
        JsbBridgeWrapper.getInstance().dispatchScriptEvent("SdkLogin", "");
        d.settle(300);
        assertTrue(d.toasts.contains("操作太频繁，请稍后再试！"));
        assertTrue(d.front() instanceof MasterActivity);
    }
}
