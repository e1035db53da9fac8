/*
 * Checks that an error thrown on a background thread is recorded by ErrorLogStore's default
 * handler, sent to the SDK server during the next SdkInit and then dropped, and that BuglyAgent's
 * setup calls leave the values CrashReport reads back. The store must exist before the thread
 * runs, because only its first getInstance installs the handler.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.base.common.util.log.ErrorLogStore;
import host.Driver;
import sdkserver.SdkServer;

/**
 * An uncaught error is kept and uploaded to the SDK server at the next init, then dropped;
 * BuglyAgent's calls reach Bugly's crash reporter.
 */
@RunWith(RobolectricTestRunner.class)
public class BuglyAgentTest {

    @Test
    public void crashReports() throws Exception {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        // Without this call no handler is installed, the thrown error goes unrecorded and hasLogs
        // stays false.
        ErrorLogStore.getInstance();
        Thread failing = new Thread(() -> {
            throw new IllegalStateException("kept-error");
        });
        failing.start();
        // join returns after the thread has died, so the handler's saveLog, which commits
        // synchronously, is done before hasLogs is read.
        failing.join();
        assertTrue(ErrorLogStore.getInstance().hasLogs());

        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        d.settle(1000);
        // One log reached the server carrying the thrown message; afterwards both the new-logs
        // flag and the kept text are empty.
        assertEquals(1, server.crashLogs.size());
        assertTrue(server.crashLogs.get(0).contains("kept-error"));
        assertFalse(ErrorLogStore.getInstance().hasLogs());
        assertEquals("", ErrorLogStore.getInstance().readLogs());

        // Bugly reports to this machine; it ends the process on an uncaught error, so none follows
        CrashReport.setServerUrl(server.url() + "bugly");
        Context context = RuntimeEnvironment.getApplication();
        BuglyAgent.initSDK(context, "bugly-app");
        BuglyAgent.setSDKInfo(context, "union-1", "chan-1", "user-1", "2.0.1");
        assertEquals("bugly-app", CrashReport.getAppID());
        assertEquals("user-1", CrashReport.getUserId());
        assertEquals("2.0.1", CrashReport.getUserData(context, "pkgVersion"));
        assertEquals("chan-1", CrashReport.getAppChannel());
        // The first argument of setSDKInfo reads back as the device ID.
        assertEquals("union-1", CrashReport.getDeviceID(context));
        // No assertion follows: the call only has to return without throwing.
        BuglyAgent.postException(4, "ScriptError", "boom", "at main.js:1");
    }
}
