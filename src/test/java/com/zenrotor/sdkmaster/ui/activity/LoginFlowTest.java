package com.zenrotor.sdkmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrotor.sdkmaster.ui.view.HuoFastLoginView;
import com.zenrotor.sdkmaster.ui.view.newloginview.LoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * Account login on the login page (job 2), fast login of the saved account and change account
 * (job 5), SdkLogout (job 7).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private static View page(Driver d) {
        return ((ViewGroup) d.front().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static JsonObject login(Driver d, String password) {
        d.tap("郵箱登入");
        d.type("userlogin_mail_email", "ann@mail.example");
        d.type("userlogin_mail_password", password);
        d.tap("userlogin_mail_btn_enterGame");
        String arg = d.waitFor("sdkLoginSuccess", 15000);
        assertNotNull(arg);
        d.settle(600);
        return new Gson().fromJson(arg, JsonObject.class);
    }

    @Test
    public void loginFastLoginChangeAccountLogout() {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));

        // job 2: empty fields, wrong password, then the right one
        SdkServer.Account ann = new SdkServer.Account();
        ann.mem_id = "777";
        ann.uuid = "u-ann";
        ann.username = ann.email = "ann@mail.example";
        ann.password = "secret1";
        server.accounts.put(ann.username, ann);
        d.call("SdkLogin", "");
        assertTrue(page(d) instanceof LoginView);
        // the tab head's line shows under the tabs
        View tab = d.find("登入");
        View line = ((ViewGroup) tab.getParent().getParent()).getChildAt(1);
        assertTrue(line.isShown() && line.getTop() > tab.getBottom() && line.getWidth() > 0);
        d.tap("郵箱登入");
        d.tap("userlogin_mail_btn_enterGame");
        d.type("userlogin_mail_email", "ann@mail.example");
        d.tap("userlogin_mail_btn_enterGame");
        assertTrue(d.toasts.contains("郵箱不能為空"));
        assertTrue(d.toasts.contains("密碼不能為空"));
        d.settle(300);
        assertTrue(server.calls.stream().noneMatch(c -> c.contains("loginNew")));
        d.type("userlogin_mail_password", "bad");
        d.tap("userlogin_mail_btn_enterGame");
        assertEquals("{\"msg\":\"wrong password\",\"code\":400}", d.waitFor("sdkLoginFail", 15000));
        assertTrue(d.toasts.contains("wrong password"));
        d.type("userlogin_mail_password", "secret1");
        d.tap("userlogin_mail_btn_enterGame");
        JsonObject ok = new Gson().fromJson(d.waitFor("sdkLoginSuccess", 15000), JsonObject.class);
        d.settle(600);
        assertEquals("yy_u-ann", ok.get("accountId").getAsString());
        assertEquals("777", ok.get("gameId").getAsString());
        assertEquals("ann@mail.example", server.sessions.get(ok.get("token").getAsString()));
        assertFalse(d.front() instanceof MasterActivity);

        // job 5: the next SdkLogin fast-logs-in the saved account
        d.call("SdkLogin", "");
        assertTrue(page(d) instanceof HuoFastLoginView);
        String fast = d.waitFor("sdkLoginSuccess", 15000);
        assertTrue(fast.contains("\"accountId\":\"yy_u-ann\""));
        d.settle(600);
        // a fast-login token the server no longer takes: a failure, then the login page
        ann.fast_login_token = "stale";
        d.call("SdkLogin", "");
        assertTrue(d.waitFor("sdkLoginFail", 15000).contains("\"code\":400"));
        d.settle(300);
        assertTrue(page(d) instanceof LoginView);
        assertNull(d.waitFor("sdkLoginSuccess", 2500));
        // change account: back to the login page, nobody logged in
        login(d, "secret1");
        d.call("SdkLogin", "");
        d.tap("huo_sdk_tv_fastChangeAccount");
        d.settle(2500);
        assertTrue(page(d) instanceof LoginView);
        assertNull(d.waitFor("sdkLoginSuccess", 100));

        // job 7: logout ends the session at the server and shows the login page again
        String token = login(d, "secret1").get("token").getAsString();
        Activity before = d.front();
        d.call("SdkLogout", "");
        d.settle(500);
        assertFalse(server.sessions.containsKey(token));
        assertTrue(d.front() != before && page(d) instanceof LoginView);
        assertNull(d.waitFor("sdkLoginSuccess", 2500));

        // back from the login page: the login-way chooser, whose account login opens a login page
        // that logs in
        ((MasterActivity) d.front()).onLoginBack();
        d.tap("账号登录");
        login(d, "secret1");
    }
}
