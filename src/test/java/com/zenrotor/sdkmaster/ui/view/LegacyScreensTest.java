/*
 * Opens MasterActivity from the game activity with each of four actions and checks the screen
 * shown for each. These are SMS quick login with its phone and code checks, try-play registering a
 * guest account, the agreement page that needs its checkbox, and the forgotten-password page.
 * Helpers look for fields only among the direct children of the activity's content view, and last
 * reads the newest toast.
 */
package com.zenrotor.sdkmaster.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenrotor.sdkmaster.ui.activity.MasterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * The legacy screens MasterActivity opens by action: SMS quick login (input checks, code, login),
 * try-play (guest account issued, registered on entering), the agreement page (confirm needs the
 * box) and the forgotten-password page.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    private Driver d;

    @Test
    public void legacyScreens() {
        d = new Driver(null);
        SdkServer server = Driver.server();
        Activity game = d.front();
        d.call("SdkInit", "");
        assertNotNull(d.waitFor("sdkInitFinish", 15000));

        open(game, "com.xdw.hs.quick.login");
        assertTrue(content() instanceof MasterQuickLoginView);
        // With an empty field, then a short number, then a valid one, each tap on the code button
        // is checked against the toast it raises.
        d.tap("获取验证码");
        assertEquals("请输入手机号", last());
        edit("请输入手机号").setText("12345");
        d.tap("获取验证码");
        assertEquals("请输入正确的手机号码", last());
        edit("请输入手机号").setText("13800138000");
        d.tap("获取验证码");
        // The code is read from what the server recorded for the number, just as the player would
        // read it from the SMS.
        String code = server.smsCodes.get("13800138000");
        assertNotNull(code);
        edit("请输入验证码").setText(code);
        d.tap("登录");
        assertNotNull(d.waitFor("sdkLoginSuccess", 8000));
        d.settle(1000);
        assertTrue(server.accounts.containsKey("13800138000"));
        // A successful login closes the SDK screen, leaving the game activity in front, and the
        // server now holds an account for the number.
        assertTrue(d.front() == game);

        // try-play: the server proposes a guest account, entering the game registers it
        open(game, "com.xdw.hs.quick.login");
        d.tap("试玩");
        d.settle(1000);
        assertTrue(content() instanceof MasterTryView);
        // The second child shows the proposed account after a three-character prefix, which
        // substring(3) drops.
        String account = ((android.widget.TextView) ((ViewGroup) content()).getChildAt(1)).getText()
                .toString().substring(3);
        // The proposed name starts with "g" and is not yet an account, so it only becomes one when
        // the player enters the game.
        assertTrue(account, account.startsWith("g") && !server.accounts.containsKey(account));
        d.tap("进入游戏");
        assertNotNull(d.waitFor("sdkLoginSuccess", 8000));
        assertTrue(server.accounts.containsKey(account));

        open(game, "com.xdw.hs.agree");
        assertTrue(content() instanceof MasterAgreeView);
        // The web view must have loaded the agreement path under the server's URL.
        assertEquals(server.url() + "app/reg/agreement", shadowOf(find(content(), WebView.class)).getLastLoadedUrl());
        d.tap("确定");
        assertEquals("请先阅读并同意用户协议", last());
        // Without the box checked, the toast appears and the screen stays open.
        assertTrue(d.front() instanceof MasterActivity);
        find(content(), CheckBox.class).setChecked(true);
        d.tap("确定");
        assertTrue(d.front() == game);

        open(game, "com.xdw.hs.forget");
        assertTrue(content() instanceof MasterFrogetpwdView);
        assertEquals(server.url() + "wap/forgetpwd/index", shadowOf(find(content(), WebView.class)).getLastLoadedUrl());
        d.tap("返回");
        assertTrue(d.front() == game);
    }

    /**
     * Starts MasterActivity with the action from the given activity, then lets 300 ms pass so it
     * comes to the front.
     */
    private void open(Activity from, String action) {
        from.startActivity(new Intent(from, MasterActivity.class).setAction(action));
        d.settle(300);
    }

    private View content() {
        return ((ViewGroup) d.front().findViewById(android.R.id.content)).getChildAt(0);
    }

    private String last() {
        return d.toasts.get(d.toasts.size() - 1);
    }

    /**
     * Matches by hint text among direct children only, and throws if none matches, so a changed
     * layout fails here rather than later.
     */
    private EditText edit(String hint) {
        ViewGroup form = (ViewGroup) content();
        for (int i = 0; i < form.getChildCount(); i++) {
            View v = form.getChildAt(i);
            if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) {
                return (EditText) v;
            }
        }
        throw new IllegalStateException("no field " + hint);
    }

    /**
     * Returns the first direct child of the given type. Nested views are not searched, and it
     * throws when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        ViewGroup form = (ViewGroup) v;
        for (int i = 0; i < form.getChildCount(); i++) {
            if (type.isInstance(form.getChildAt(i))) {
                return type.cast(form.getChildAt(i));
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }
}
