/*
 * Sends requests from NetworkApi to the SdkServer reached through Driver and checks the results:
 * registration, login, a refused login, an event report carrying device fields, a request signed
 * with the wrong client key, and a HttpClientUtils report. Each request is enqueued with a Got
 * callback and awaited by running main-looper tasks, so callbacks posted there get to run. The
 * test changes the shared SdkNativeConstant.clientKey for one step and restores it before the
 * next.
 */
package com.zenrotor.sdkmaster.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.sdk.SdkNativeConstant;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.User;

import core.base.data.report.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import host.Driver;
import sdkserver.SdkServer;

/**
 * Requests go from NetworkApi through the signed client to the server stand-in and back through
 * BaseServerCallback: data on success, the server's code and message on refusal, the report URL
 * setting for HttpClientUtils' reports.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkApiTest {

    /** What a callback received: the data, or the error code and message. */
    static class Got<T> extends BaseServerCallback<T> {
        /**
         * This is volatile because a callback may set it on another thread than the one polling it
         * in await.
         */
        volatile boolean done;
        T data;
        int code;
        String msg;

        @Override
        public void onSuccess(T data, String msg) {
            this.data = data;
            // onSuccess receives no code, so CODE_SUCCESS is stored here; the test below expects
            // it to equal 200.
            this.code = CODE_SUCCESS;
            this.msg = msg;
            done = true;
        }

        @Override
        protected void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        Got<T> await() {
            NetworkApiTest.await(() -> done);
            return this;
        }
    }

    /**
     * Loops until the condition holds, running pending main-looper tasks and sleeping 20 ms
     * between checks. It fails with "timed out" after 15 seconds, and an interruption becomes an
     * AssertionError so the test stops.
     */
    static void await(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 15000;
        while (!until.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void callsReachTheServerAndComeBack() {
        Driver d = new Driver(null);
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        SdkServer server = Driver.server();
        // Init must have pointed the SDK at this server's URL before any request goes out.
        assertEquals(server.url(), SdkNativeConstant.serverUrl);

        Got<User> reg = new Got<>();
        NetworkApi.getInstance().reg(new Mem("player1", "secret1")).enqueue(reg);
        reg.await();
        assertEquals(reg.msg, 200, reg.code);
        assertEquals("player1", reg.data.username);
        // The returned user_token must be a live session at the server that belongs to the new
        // user.
        assertEquals("player1", server.sessions.get(reg.data.user_token));

        Got<User> login = new Got<>();
        NetworkApi.getInstance().login(new Mem("player1", "secret1")).enqueue(login);
        assertEquals(server.accounts.get("player1").mem_id, login.await().data.mem_id);

        // a wrong password: the server's code and message reach onError
        Got<User> wrong = new Got<>();
        NetworkApi.getInstance().login(new Mem("player1", "nope")).enqueue(wrong);
        wrong.await();
        assertEquals(SdkServer.BAD_REQUEST, wrong.code);
        assertEquals("wrong password", wrong.msg);

        // the device info goes with each request
        Got<Object> event = new Got<>();
        EventReporter.getInstance().report(EventReporter.EVENT_LOGIN, true, "d", event);
        assertEquals(200, event.await().code);
        Map<String, String> sent = server.events.get(server.events.size() - 1);
        assertEquals("login", sent.get("event"));
        // The success flag reported as true arrives at the server as the string "2".
        assertEquals("2", sent.get("success"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.get("pkg_name"));
        assertEquals("1001", sent.get("app_id"));
        assertNotNull(sent.get("os_version"));

        // signed with a client key other than the server's: refused
        SdkNativeConstant.clientKey = "other-key";
        Got<User> badSign = new Got<>();
        NetworkApi.getInstance().login(new Mem("player1", "secret1")).enqueue(badSign);
        badSign.await();
        assertEquals(SdkServer.SIGN_ERROR, badSign.code);
        assertEquals("sign error", badSign.msg);
        // Restored so the later step signs with the server's key again.
        SdkNativeConstant.clientKey = SdkServer.DEFAULT_CLIENT_KEY;

        // HttpClientUtils' reports go to the report_url setting
        HttpClientUtils.getInstance().setmContext(RuntimeEnvironment.getApplication());
        HttpClientUtils.getInstance().copyLoginData("player1", "10001");
        await(() -> server.reports.stream().anyMatch(r -> "copyLoginData".equals(r.get("route"))));
    }
}
