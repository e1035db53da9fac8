/*
 * Seeds a taken account on the shared SdkServer, then fills the account page through the Driver.
 * The first attempts use names that the page must reject without calling the server. Next comes
 * the taken name, which the server refuses. The last is a new name, which must be stored with the
 * typed password and end on the game activity.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * Account register on the login screen's account page: the 6-20 letters/digits/_ rule, a taken
 * name answered by the server as a login failure, a new name registered and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterFragmentTest {

    @Test
    public void registersNewAccountAndLogsIn() {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        SdkServer.Account taken = new SdkServer.Account();
        taken.mem_id = "9";
        taken.username = "taken_1";
        taken.password = "secret1";
        server.accounts.put("taken_1", taken);
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        d.call("SdkLogin", "");

        // The password is filled first so that only the account rule can cause the toasts that
        // follow.
        d.type("edittext_account_pwd", "pass1234");
        // The names are empty, four characters (too short), one containing a hyphen (not allowed),
        // and 21 characters (one over the limit). Each is passed as the assertion message, so a
        // failure names the input.
        for (String bad : new String[]{"", "ab12", "abc-def", "a2345678901234567890x"}) {
            d.type("dittext_account_input", bad);
            d.tap("btn_account_register");
            assertEquals(bad, "請輸入6-20位的英文字元或數位作為帳號", d.toasts.get(d.toasts.size() - 1));
        }
        // None of the rejected names reached the register endpoint.
        assertFalse(server.calls.contains("v8/user/reg"));

        d.type("dittext_account_input", "taken_1");
        d.tap("btn_account_register");
        assertTrue(d.waitFor("sdkLoginFail", 8000).contains("409"));
        // The refused registration left the existing account's password unchanged.
        assertEquals("secret1", taken.password);

        d.type("dittext_account_input", "bob_2024");
        d.tap("btn_account_register");
        assertNotNull(d.waitFor("sdkLoginSuccess", 8000));
        assertEquals("pass1234", server.accounts.get("bob_2024").password);
        d.settle(300);
        // After a successful login the game activity is in front again.
        assertTrue(d.front() instanceof AppActivity);
    }
}
