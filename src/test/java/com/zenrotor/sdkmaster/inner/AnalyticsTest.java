/*
 * Runs init, a Google login, logout, an account login and two role reports through Driver. It then
 * checks what each analytics library recorded: FirebaseAnalytics.EVENTS, AppEventsLogger.recorded,
 * AppLog.EVENTS and NetworkClient.SENT_EVENTS, plus the AppsFlyer UID. The has helper matches by
 * prefix because recorded entries can carry more text after the part checked. facebookEvents pulls
 * the event names out of the recorded bundles.
 */
package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.applog.AppLog;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kwai.monitor.network.NetworkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.Driver;
import sdkserver.SdkServer;

/**
 * Analytics and attribution along init, a Google login, logout, own-account login and role reports:
 * Firebase, Facebook app events, AppLog, Turbo (through EventTracker) and AppsFlyer.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsReachRecorders() {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        // Gives asynchronous recorders 1.5 seconds to catch up before the first checks.
        d.settle(1500);
        assertTrue(has(FirebaseAnalytics.EVENTS, "app_open "));
        assertTrue(facebookEvents().contains("fb_mobile_activate_app"));
        assertTrue(has(AppLog.EVENTS, "init appId=1001 "));
        assertTrue(has(NetworkClient.SENT_EVENTS, "EVENT_ACTIVE"));
        String afId = AppsFlyerLib.getInstance().getAppsFlyerUID(RuntimeEnvironment.getApplication());
        assertFalse(afId.isEmpty());
        // The AppsFlyer UID must be non-empty and equal to the OAuth token InnerSdkManager holds.
        assertEquals(afId, InnerSdkManager.getInstance().getOauthToken());

        d.call("SdkLogin", "");
        d.tap("user_login_btn_google");
        d.signIn(true, "g5", "Gamer", "gt5");
        assertNotNull(d.waitFor("sdkLoginSuccess", 10000));
        assertTrue(has(FirebaseAnalytics.EVENTS, "login Bundle[{method=Google}]"));
        assertTrue(facebookEvents().contains("fb_mobile_complete_registration"));

        d.call("SdkLogout", "");
        d.settle(1000);
        // Logout clears AppLog's user id, which is recorded as "setUserUniqueID null".
        assertTrue(AppLog.EVENTS.contains("setUserUniqueID null"));
        d.tap("user_login_btn_mail");
        d.type("userlogin_mail_email", "fan@mail.example");
        d.type("userlogin_mail_password", "secret12");
        d.tap("userlogin_mail_btn_enterGame");
        assertNotNull(d.waitFor("sdkLoginSuccess", 10000));
        String memId = server.accounts.get("fan@mail.example").mem_id;
        // AppLog's user id becomes the mem_id the server issued for the newly registered mail
        // account.
        assertTrue(AppLog.EVENTS.contains("setUserUniqueID " + memId));
        assertTrue(AppLog.EVENTS.contains("onEventRegister method=andsdk success=true"));
        assertTrue(NetworkClient.SENT_EVENTS.contains("EVENT_REGISTER"));
        assertTrue(has(FirebaseAnalytics.EVENTS, "login Bundle[{method=youlong}]"));

        // SdkLog takes a JSON array: the event name followed by key/value pairs for role id, level
        // and name.
        d.call("SdkLog", "[\"CREATE\",\"RoleId\",\"8\",\"RoleLevel\",\"1\",\"RoleName\",\"Al\"]");
        d.call("SdkLog", "[\"LEVELUP\",\"RoleId\",\"8\",\"RoleLevel\",\"5\",\"RoleName\",\"Al\"]");
        d.settle(1000);
        assertTrue(NetworkClient.SENT_EVENTS.contains("EVENT_GAME_CREATE_ROLE string=Al"));
        // The level-up report carries the new level 5 as an int, while the create report carries
        // the role name as a string.
        assertTrue(NetworkClient.SENT_EVENTS.contains("EVENT_GAME_UPGRADE_ROLE int=5"));
        assertTrue(has(FirebaseAnalytics.EVENTS, "level_up Bundle[{level=5}]"));
    }

    /**
     * Returns true as soon as any entry starts with start; it returns false for an empty list.
     */
    private static boolean has(List<String> events, String start) {
        for (String e : events) {
            if (e.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> facebookEvents() {
        List<String> names = new ArrayList<>();
        // Holds the recorded list's lock while copying, so other code that locks it cannot change
        // it mid-loop.
        synchronized (AppEventsLogger.recorded) {
            for (Bundle b : AppEventsLogger.recorded) {
                names.add(b.getString("_eventName"));
            }
        }
        return names;
    }
}
