/*
 * Uses the Driver on the phone page: first the local number checks, then the SMS code the shared
 * SdkServer records for the number. It types a code that is certain to be wrong and then the real
 * one. The server's answers come back as sdkLoginFail or sdkLoginSuccess events, and the new
 * account is read back from the server keyed by the number.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * Phone register on the login screen's phone page: the number checks before a code is asked for,
 * a wrong SMS code answered as a login failure, the code the server sent registering and logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterFragmentTest {

    @Test
    public void registersPhoneWithSmsCode() {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        d.call("SdkLogin", "");

        d.tap("bt_getcode");
        assertEquals("请输入手机号", d.toasts.get(d.toasts.size() - 1));
        // The numbers are five digits (too short), an 11-digit number beginning 128 (right length,
        // but refused), and twelve digits (too long).
        for (String bad : new String[]{"12345", "12800138000", "138001380001"}) {
            d.type("dittext_input", bad);
            d.tap("bt_getcode");
            assertEquals(bad, "请输入正确的手机号码", d.toasts.get(d.toasts.size() - 1));
        }
        // None of the rejected numbers reached the SMS endpoint.
        assertFalse(server.calls.contains("v8/sms/send"));

        d.type("dittext_input", "13800138000");
        d.tap("bt_getcode");
        d.settle(500);
        String code = server.smsCodes.get("13800138000");
        assertNotNull(code);
        // Once the code is sent, the get-code button is disabled.
        assertFalse(d.find("bt_getcode").isEnabled());

        // Picks whichever of two six-digit strings differs from the sent code, so this attempt is
        // always wrong.
        d.type("edittext_pasw", code.equals("000000") ? "111111" : "000000");
        d.tap("btn_register");
        // The server's refusal arrives both as a 400 failure event and as its message in a toast.
        assertTrue(d.waitFor("sdkLoginFail", 8000).contains("400"));
        assertEquals("wrong SMS code", d.toasts.get(d.toasts.size() - 1));

        d.type("edittext_pasw", code);
        d.tap("btn_register");
        assertNotNull(d.waitFor("sdkLoginSuccess", 8000));
        assertEquals("13800138000", server.accounts.get("13800138000").mobile);
    }
}
