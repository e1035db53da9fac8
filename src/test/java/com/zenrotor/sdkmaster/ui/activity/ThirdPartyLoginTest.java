package com.zenrotor.sdkmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.GraphRequest;
import com.google.gson.JsonParser;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;

import host.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: Google and Facebook login from the login screen, and the third-party binding page. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private static String accountId(String event) {
        return JsonParser.parseString(event).getAsJsonObject().get("accountId").getAsString();
    }

    @Test
    public void googleAndFacebookLoginAndBindingPage() {
        Driver d = new Driver(null);
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));

        // Google, cancelled: login fails and the login screen comes again
        d.call("SdkLogin", "");
        d.tap("yl_checkbox");
        d.tap("user_login_btn_google");
        d.signIn(false, null, null, null);
        assertNotNull(d.waitFor("sdkLoginFail", 5000));
        assertTrue(d.front() instanceof MasterActivity);

        // Google, signed in: the oauth login reaches the server
        d.tap("yl_checkbox");
        d.tap("user_login_btn_google");
        d.signIn(true, "g-1", "Ann", "gtok");
        String google = d.waitFor("sdkLoginSuccess", 8000);
        assertNotNull(google);
        String googleUser = Driver.server().oauthIds.get("2:g-1");
        assertNotNull(googleUser);

        // the next SdkLogin signs in again with the last Google account
        d.call("SdkLogin", "");
        String again = d.waitFor("sdkLoginSuccess", 10000);
        assertNotNull(again);
        assertEquals(accountId(google), accountId(again));

        // after logout, Facebook: a second oauth account
        d.call("SdkLogout", "");
        d.tap("yl_checkbox");
        d.tap("user_login_btn_facebook");
        d.signIn(true, "fb-7", "Bob", "fbtok");
        String facebook = d.waitFor("sdkLoginSuccess", 8000);
        assertNotNull(facebook);
        assertNotNull(Driver.server().oauthIds.get("2:fb-7"));
        assertTrue(!accountId(facebook).equals(accountId(google)));

        // Facebook with the name withheld, then with the profile request failing: login goes on
        for (String id : new String[] {"fb-8", "fb-9"}) {
            GraphRequest.error = id.equals("fb-9") ? "network unreachable" : null;
            d.call("SdkLogout", "");
            d.tap("yl_checkbox");
            d.tap("user_login_btn_facebook");
            d.signIn(true, id, null, "tok-" + id);
            assertNotNull(d.waitFor("sdkLoginSuccess", 8000));
            assertNotNull(Driver.server().oauthIds.get("2:" + id));
        }

        // binding page: the form checks its input; a bound account shows only the tip
        InnerSdkManager.getInstance().openBindingPage(false, "");
        d.settle(300);
        d.tap("third_bind_register_Btn");
        assertEquals("請輸入賬號或郵箱", d.toasts.get(d.toasts.size() - 1));
        d.type("third_bind_act_EditText", "bob");
        d.tap("third_bind_register_Btn");
        assertEquals("請輸入密碼", d.toasts.get(d.toasts.size() - 1));
        // filled in, the bind button goes on to the e-mail login page
        d.type("third_bind_pwd_EditText", "secret123");
        d.tap("third_bind_register_Btn");
        assertNotNull(d.find("userlogin_mail_email"));
        d.front().finish();
        d.settle(500);
        InnerSdkManager.getInstance().openBindingPage(true, "bob@mail.example");
        d.settle(300);
        assertEquals(View.VISIBLE, d.find("bob@mail.example").getVisibility());
        assertEquals(View.GONE, d.find("third_bind_act_main_linearLayout1").getVisibility());
    }
}
