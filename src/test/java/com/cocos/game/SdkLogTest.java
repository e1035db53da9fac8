/*
 * Logs in through the Google button, then sends four SdkLog role messages and checks what the
 * server kept. A YLREPORT message and two userBehaviorData calls, one to a reachable and one to an
 * unreachable report server, check what the report server gets. A role message is a JSON array:
 * the type first, then key and value pairs in turn.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.game.sdk.SdkNativeConstant;
import com.zenrotor.gamesdk.YLSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import host.Driver;
import sdkserver.SdkServer;

/**
 * SdkLog: ONLINE, CREATE and LEVELUP upload the role as events 1-3, other types upload nothing;
 * YLREPORT posts the custom data to the report server, and its callback tells whether it got there.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLogTest {

    @Test
    public void roleReportsAndCustomData() throws Exception {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        d.call("SdkLogin", "");
        d.tap("user_login_btn_google");
        d.signIn(true, "g9", "Gamer", "gt9");
        assertNotNull(d.waitFor("sdkLoginSuccess", 10000));

        // The ONLINE message carries all five fields, so each one can be checked on the server's
        // side.
        d.call("SdkLog", "[\"ONLINE\",\"RoleId\",\"7\",\"RoleLevel\",\"3\",\"RoleName\",\"Bob\",\"ServerId\",\"s1\",\"ServerName\",\"S1\"]");
        d.call("SdkLog", "[\"CREATE\",\"RoleId\",\"8\",\"RoleLevel\",\"1\",\"RoleName\",\"Al\"]");
        d.call("SdkLog", "[\"LEVELUP\",\"RoleId\",\"8\",\"RoleLevel\",\"2\",\"RoleName\",\"Al\"]");
        // LOGOUT is a type that uploads nothing, which is why only three roles are expected.
        d.call("SdkLog", "[\"LOGOUT\",\"RoleId\",\"9\",\"RoleLevel\",\"4\"]");
        d.settle(1500);
        assertEquals(3, server.roles.size());
        Map<String, String> online = server.roles.get(0);
        assertEquals("1", online.get("event"));
        assertEquals("7", online.get("role_id"));
        assertEquals("3", online.get("role_level"));
        assertEquals("Bob", online.get("role_name"));
        assertEquals("s1", online.get("server_id"));
        assertEquals("S1", online.get("server_name"));
        // role_vip was never sent, yet the server receives "1" for it.
        assertEquals("1", online.get("role_vip"));
        // The server keeps roles in the order sent, so index 1 is the CREATE message and index 2
        // the LEVELUP.
        assertEquals("2", server.roles.get(1).get("event"));
        assertEquals("3", server.roles.get(2).get("event"));
        // The LEVELUP entry keeps the level it reported, 2, not the 1 sent with CREATE.
        assertEquals("2", server.roles.get(2).get("role_level"));

        // The Java string yields the array ["YLREPORT","tutorial","{\"step\":3}"]; its third item
        // is JSON text, which arrives unchanged as value.
        d.call("SdkLog", "[\"YLREPORT\",\"tutorial\",\"{\\\"step\\\":3}\"]");
        d.settle(1000);
        Map<String, String> report = server.reports.get(server.reports.size() - 1);
        assertEquals("copyCustomData", report.get("route"));
        assertEquals("tutorial", report.get("type"));
        assertEquals("{\"step\":3}", report.get("value"));
        // productId and uid are not in the message: they come from the loaded config and the
        // login.
        assertEquals(SdkNativeConstant.appId, report.get("productId"));
        assertFalse(report.get("uid").isEmpty());

        // Capacity 2 holds the answers of both calls; copied::add is the callback each one answers
        // through.
        BlockingQueue<Boolean> copied = new ArrayBlockingQueue<>(2);
        YLSDK.getInstance().userBehaviorData("level", "5", copied::add);
        assertEquals(Boolean.TRUE, copied.poll(5, TimeUnit.SECONDS));
        // an unreachable report server: the callback says it was not copied
        String reportUrl = SdkNativeConstant.reportUrl;
        // Port 1 on the loopback address is chosen so that the connection fails and the callback
        // answers false.
        SdkNativeConstant.reportUrl = "http://127.0.0.1:1/";
        YLSDK.getInstance().userBehaviorData("level", "6", copied::add);
        assertEquals(Boolean.FALSE, copied.poll(10, TimeUnit.SECONDS));
        // The address is restored before the last check, and the final poll shows no third answer
        // arrived.
        SdkNativeConstant.reportUrl = reportUrl;
        assertNull(copied.poll());
    }
}
