/*
 * Turns off the login requirement, runs SdkInit, then sends an ONLINE role log and checks that the
 * server saw the role-upload route.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrotor.sdkmaster.inner.InnerSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;

/** SdkInit with no login required: init succeeds without the startup call and lets role uploads out. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitWithoutLoginTest {

    @Test
    public void initThenRoleUpload() {
        // Set before the Driver is made and SdkInit runs, so init sees it.
        InnerSdkManager.getInstance().setLoginRequired(false);
        Driver d = new Driver(null);
        d.call("SdkInit", "");
        assertEquals("{\"msg\":\"初始化成功！\",\"isSuccess\":true}", d.waitFor("sdkInitFinish", 15000));
        d.call("SdkLog", "[\"ONLINE\",\"RoleId\",\"7\",\"RoleLevel\",\"3\"]");
        // Gives the upload time to reach the server before calls is read.
        d.settle(1000);
        assertTrue(Driver.server().calls.contains("v8/user/uprole"));
    }
}
