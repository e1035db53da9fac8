package com.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.game.sdk.account.storage.AccountHistoryStore;
import com.game.sdk.bean.SavedAccount;
import com.game.sdk.storage.TokenStore;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.sdk.config.SdkConfig;
import host.Driver;

/**
 * Job 20: the guest account fetched at init, the saved-account history as logins write it, and
 * the user token (SdkConfig.token) with its clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStoresTest {

    private static User user(String name, String token, String fast) {
        User u = new User();
        u.mem_id = u.uid = u.uuid = name + "-id";
        u.username = name;
        u.user_token = token;
        u.fast_login_token = fast;
        return u;
    }

    private static void loginAs(String name, String pwd, User u) {
        InnerSdkManager.getInstance().handleLoginResult(name, pwd, u.fast_login_token, u, new BaseServerCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
            }
        });
    }

    @Test
    public void guestHistoryAndToken() {
        Driver d = new Driver(null);
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));
        d.settle(500);
        // the guest account the server proposed at init is kept, and never replaced
        GuestAccountStore guest = GuestAccountStore.getInstance(null);
        assertTrue(Driver.server().calls.contains("v8/user/regone"));
        String name = guest.getUsername();
        assertNotNull(guest.getPassword());
        guest.saveAccount("other", "pw");
        assertEquals(name, guest.getUsername());
        // a server that proposes none leaves the locally made pair stored
        Utils.getApp().getSharedPreferences("GuestAccount", 0).edit().clear().commit();
        Driver.server().noGuestProposal = true;
        guest.ensureAccount();
        d.settle(500);
        assertEquals(11, guest.getPassword().length());

        // a repeated login moves the account to the latest entry with its new password and token
        loginAs("amy", "p1", user("amy", "t1", "f1"));
        loginAs("bob", "p2", user("bob", "t2", "f2"));
        loginAs("amy", "p3", user("amy", "t3", "f3"));
        AccountHistoryStore history = AccountHistoryStore.getInstance(Utils.getApp());
        SavedAccount last = history.getLastAccount();
        assertEquals("amy", last.account);
        assertEquals("f3", last.fastLoginToken);
        assertEquals("p3", history.getPassword("amy"));
        assertEquals("t3", SdkConfig.token);

        // an empty token does not clear it; clearing forgets the token and the fast-login tokens
        // but keeps the saved names and passwords
        TokenStore.setToken("");
        assertEquals("t3", TokenStore.getToken());
        TokenStore.clearToken();
        assertEquals("", SdkConfig.token);
        last = history.load();
        assertNull(last.fastLoginToken);
        assertEquals("p3", last.password);
        assertTrue(history.hasAccount("bob"));
    }
}
