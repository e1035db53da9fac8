/*
 * Runs one scenario across the SDK's e-mail bind, password-reset and e-mail login pages with the
 * Driver. Results are read from the toasts, the Driver's callback events and a seeded account on
 * the shared SdkServer. Because the server changes that same Account object, its email and
 * password fields show each step's effect directly. The tapExpect helper pairs a tap with a check
 * of the newest toast. The steps must run in order: the bind leaves the login buttons in place,
 * the reset changes the password, and the login then relies on that new password.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrotor.sdkmaster.ui.view.newloginview.fragment.BindEmailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * The e-mail page: bind an e-mail to an account (account and password, then the e-mailed code),
 * reset the forgotten password with the code mailed to it, then log in with the e-mail and the new
 * password. Each step's field checks and the server's error answers (wrong password, unknown
 * account, wrong code) are shown and stop the step.
 */
@RunWith(RobolectricTestRunner.class)
public class MailLoginViewTest {

    /**
     * Set at the start of the test; the helpers use it, so they must not be called before the
     * Driver exists.
     */
    private Driver d;

    private String lastToast() {
        // Expects at least one toast. On an empty list the index is -1 and get throws.
        return d.toasts.get(d.toasts.size() - 1);
    }

    /**
     * Only the newest toast is compared. The step under test must therefore show its own toast, or
     * a matching earlier one would also pass. The 500 ms settle gives a server answer time to
     * arrive first.
     */
    private void tapExpect(String id, String toast) {
        d.tap(id);
        d.settle(500);
        assertEquals(toast, lastToast());
    }

    @Test
    public void bindEmailResetPasswordAndLogIn() {
        d = new Driver(null);
        SdkServer server = Driver.server();
        // The account is put straight into the server map, so the bind step needs no sign-up. Its
        // uuid u9 appears again in the final login answer.
        SdkServer.Account dave = new SdkServer.Account();
        dave.mem_id = "9";
        dave.uuid = "u9";
        dave.username = "dave";
        dave.password = "pw123456";
        server.accounts.put("dave", dave);
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        d.call("SdkLogin", "");
        d.tap("user_login_btn_mail");

        // bind e-mail
        d.tap("userlogin_mail_btn_bindmail");
        // The field checks run in order: empty account, then empty password, then the server's
        // password check. Each one is met by filling only the field that was just reported.
        tapExpect("bind_email_nextStep_Btn", "賬號不能為空");
        d.type("bind_email_act_EditText", "dave");
        tapExpect("bind_email_nextStep_Btn", "密碼不能為空");
        d.type("bind_email_pwd_EditText", "nope");
        tapExpect("bind_email_nextStep_Btn", "wrong password");
        d.type("bind_email_pwd_EditText", "pw123456");
        d.tap("bind_email_nextStep_Btn");
        d.settle(500);
        // The second part of the bind form appears only after the server has accepted the account
        // and password.
        assertEquals(View.VISIBLE, d.find("bind_email_main_linearLayout2").getVisibility());
        tapExpect("bind_email_code_btn", "請輸入郵箱");
        d.type("bind_email_email_EditText", "dave@mail.example");
        d.tap("bind_email_code_btn");
        d.settle(500);
        // The server records the code it mailed, keyed by address, so the test can type the real
        // one.
        String code = server.emailCodes.get("dave@mail.example");
        assertNotNull(code);
        // Kept so the same button object can be checked after the fragment is removed and added
        // again.
        View send = d.find("bind_email_code_btn");
        tapExpect("bind_email_btn", "驗證碼不能為空");
        // Appending a digit guarantees a code that differs from the real one.
        d.type("bind_email_code_EditText", code + "9");
        tapExpect("bind_email_btn", "wrong e-mail code");
        // A rejected code is reported both as a toast and as an sdkLoginFail event carrying 400.
        // The account's email then stays unset.
        assertTrue(d.waitFor("sdkLoginFail", 3000).contains("400"));
        assertNull(dave.email);
        d.type("bind_email_code_EditText", code);
        d.tap("bind_email_btn");
        d.settle(500);
        assertEquals("dave@mail.example", dave.email);
        assertTrue(d.find("userlogin_mail_btn_enterGame") != null);
        // the bind page taken off during the code countdown and put back with its view: a code can
        // be asked for again
        FragmentManager fm = ((FragmentActivity) d.front()).getSupportFragmentManager();
        // Each BindEmailFragment is removed and added back with commitNow, so both changes take
        // effect before the assertion that follows.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BindEmailFragment) {
                fm.beginTransaction().remove(f).commitNow();
                fm.beginTransaction().add(f, null).commitNow();
            }
        }
        assertTrue(send.isEnabled());

        // forgotten password
        d.tap("userlogin_mail_btn_forgetpwd");
        tapExpect("forget_password_nextStep_Btn", "請輸入賬號名");
        // the player closes the page while the server (held by its lock) looks the account up:
        // the answer is still shown
        d.type("forget_password_email_EditText", "nobody");
        // While the test holds the server's lock, the server cannot answer. The click and the
        // finish therefore both happen before the lookup returns.
        synchronized (server) {
            d.find("forget_password_nextStep_Btn").performClick();
            d.front().finish();
            d.settle(300);
        }
        // Once the lock is released, the pending answer arrives, and its toast still shows even
        // though the page is closed.
        d.settle(500);
        assertEquals("account not found", lastToast());
        // The page was finished above, so the login screen and the e-mail page are opened again
        // before the reset is retried.
        d.call("SdkLogin", "");
        d.tap("user_login_btn_mail");
        d.tap("userlogin_mail_btn_forgetpwd");
        d.type("forget_password_email_EditText", "nobody");
        tapExpect("forget_password_nextStep_Btn", "account not found");
        d.type("forget_password_email_EditText", "dave");
        d.tap("forget_password_nextStep_Btn");
        d.settle(500);
        assertEquals(View.VISIBLE, d.find("forget_password_main_linearLayout2").getVisibility());
        d.tap("forget_password_code_btn");
        d.settle(500);
        // Asking again sends a new code, so the stored one is read once more rather than reused
        // from the bind step.
        code = server.emailCodes.get("dave@mail.example");
        assertNotNull(code);
        // The checks on code, password, confirmation and their match all run before the server is
        // asked. The wrong code typed earlier therefore passes them all and is only rejected by
        // the server at the last step.
        tapExpect("forget_password_comfit_btn", "請輸入驗證碼");
        d.type("forget_password_code_EditText", code + "9");
        tapExpect("forget_password_comfit_btn", "請輸入密碼");
        d.type("forget_password_password_EditText", "newpass1");
        tapExpect("forget_password_comfit_btn", "請輸入確認密碼");
        d.type("forget_password_repassword_EditText", "newpass2");
        tapExpect("forget_password_comfit_btn", "兩次密碼不一致");
        d.type("forget_password_repassword_EditText", "newpass1");
        tapExpect("forget_password_comfit_btn", "wrong e-mail code");
        d.type("forget_password_code_EditText", code);
        d.tap("forget_password_comfit_btn");
        d.settle(500);
        // The server changed the seeded object itself, so the new password is visible on dave.
        assertEquals("newpass1", dave.password);

        // e-mail login
        assertNotNull(d.find("userlogin_mail_btn_enterGame"));
        tapExpect("userlogin_mail_btn_enterGame", "郵箱不能為空");
        d.type("userlogin_mail_email", "dave@mail.example");
        tapExpect("userlogin_mail_btn_enterGame", "密碼不能為空");
        d.type("userlogin_mail_password", "pw123456");
        d.tap("userlogin_mail_btn_enterGame");
        // The old password, now replaced, is refused through sdkLoginFail.
        assertTrue(d.waitFor("sdkLoginFail", 8000).contains("wrong password"));
        d.type("userlogin_mail_password", "newpass1");
        d.tap("userlogin_mail_btn_enterGame");
        // dave's uuid is u9; the success payload must contain yy_u9.
        assertTrue(d.waitFor("sdkLoginSuccess", 8000).contains("yy_u9"));
    }
}
