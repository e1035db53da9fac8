package com.zenrotor.sdkmaster.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import host.Driver;

/**
 * With the server address pointing at a closed port (before NetworkApi binds it), the SDK's init
 * fails and a request's callback takes its error path.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkApiUnreachableTest {

    @Test
    public void unreachableServerGoesToOnError() throws Exception {
        Driver d = new Driver(null);
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("zenrotor.server_url", "http://127.0.0.1:" + port + "/");
        d.call("SdkInit", "");
        assertTrue(d.waitFor("sdkInitFinish", 15000).contains("\"isSuccess\":false"));

        NetworkApiTest.Got<User> login = new NetworkApiTest.Got<>();
        NetworkApi.getInstance().login(new Mem("player1", "secret1")).enqueue(login);
        login.await();
        assertEquals(-1, login.code);
        assertTrue(login.msg, login.msg.contains("127.0.0.1:" + port));
    }
}
