/*
 * Opens the e-mail login page's register form through the Driver and walks its local checks in
 * order: agreement, then account, then password. Until those pass, the server's login endpoint is
 * never called. The test then submits a full form and reads the new account back from the shared
 * SdkServer, keyed by the e-mail address.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * E-mail register from the e-mail login page: agreement and empty-field checks, then the new
 * e-mail account is made on the server and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailRegisterFragmentTest {

    @Test
    public void registersEmailAccountAndLogsIn() {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        d.call("SdkLogin", "");
        d.tap("user_login_btn_mail");
        d.tap("userlogin_mail_btn_register");

        CheckBox agree = (CheckBox) d.find("yl_checkbox");
        // Ticking and then unticking leaves the box unchecked whatever its default was, so the
        // agreement check is reached.
        agree.setChecked(true);
        agree.setChecked(false);
        d.tap("email_register_register_Btn");
        assertEquals("請先閱讀並同意《服務條款》與《隱私協議》", d.toasts.get(d.toasts.size() - 1));
        agree.setChecked(true);
        d.tap("email_register_register_Btn");
        assertEquals("請輸入賬號或郵箱", d.toasts.get(d.toasts.size() - 1));
        d.type("email_register_act_EditText", "ann@mail.example");
        d.tap("email_register_register_Btn");
        assertEquals("請輸入密碼", d.toasts.get(d.toasts.size() - 1));
        // The local checks so far stopped before any call to this endpoint.
        assertFalse(server.calls.contains("v8/user/loginNew"));

        d.type("email_register_pwd_EditText", "secret12");
        d.tap("email_register_register_Btn");
        assertNotNull(d.waitFor("sdkLoginSuccess", 8000));
        // The account is stored under the e-mail address, with both its email and password set
        // from the form.
        SdkServer.Account ann = server.accounts.get("ann@mail.example");
        assertEquals("secret12", ann.password);
        assertEquals("ann@mail.example", ann.email);
    }
}
