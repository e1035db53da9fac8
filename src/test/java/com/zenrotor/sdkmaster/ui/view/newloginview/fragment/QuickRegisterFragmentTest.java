/*
 * Opens the account page through the Driver and reads the guest name and password already filled
 * in there. It confirms the agreement check stops registering before any server call, then
 * registers and compares the shared SdkServer's stored password with the one shown on the page.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * Quick (guest) register: the page shows the guest name and password the server proposed at init,
 * read-only; unticking the agreement blocks registering; registering them logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickRegisterFragmentTest {

    @Test
    public void registersGuestAccountAndLogsIn() {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        d.call("SdkLogin", "");
        d.tap("user_login_btn_account");

        EditText name = (EditText) d.find("quick_register_act_EditText");
        EditText pwd = (EditText) d.find("quick_register_pwd_EditText");
        // The name read here is used later as the key to find the account on the server.
        String guest = name.getText().toString();
        assertFalse(guest.isEmpty());
        assertFalse(pwd.getText().toString().isEmpty());
        // The name field does not take focus, so the player cannot edit the proposed name.
        assertFalse(name.isFocusable());

        CheckBox agree = (CheckBox) d.find("yl_checkbox");
        // Ticking and then unticking leaves the box unchecked whatever its default was.
        agree.setChecked(true);
        agree.setChecked(false);
        d.tap("quick_register_register_Btn");
        assertEquals("請先閱讀並同意《服務條款》與《隱私協議》", d.toasts.get(d.toasts.size() - 1));
        assertFalse(server.calls.contains("v8/user/reg"));

        agree.setChecked(true);
        d.tap("quick_register_register_Btn");
        assertNotNull(d.waitFor("sdkLoginSuccess", 8000));
        // The server stored exactly the password the page showed.
        assertEquals(pwd.getText().toString(), server.accounts.get(guest).password);
    }
}
