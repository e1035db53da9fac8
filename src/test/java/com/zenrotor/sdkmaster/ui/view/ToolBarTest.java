/*
 * Drives a newly signed-up player through the floating toolbar with the Driver, then checks the
 * outcome in two places: the shared SdkServer's recorded calls and state, and the game activity's
 * view tree. The find and dot helpers locate views by walking the decor view depth-first. Server
 * state changed part-way through (coupons marked used, unread counts) is picked up when the page
 * calls switchFloat with "1", as the dot checks show. The whole scenario runs in one test because
 * each step relies on the screen the previous one left.
 */
package com.zenrotor.sdkmaster.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Driver;
import sdkserver.SdkServer;

/**
 * The floating toolbar after login: its tip dot follows the server's unread and unused-coupon
 * counts, its menu opens the user-center page, and the page can hide and re-show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolBarTest {

    @Test
    public void toolbarTipsAndUserCenter() {
        Driver d = new Driver(null);
        SdkServer server = Driver.server();
        Activity game = d.front();
        // A null result would mean sign-up failed. The settle after it gives the asynchronous
        // login and the first tip fetch time to finish before the dot is read.
        assertNotNull(d.signUp("tool01", "secret123"));
        d.settle(1500);

        // two unused coupons, no unread message
        assertEquals(View.VISIBLE, dot(game).getVisibility());
        // Confirms the tip state came from the server's unread-count endpoint and not from a
        // default.
        assertTrue(server.calls.contains("cfloat/msg/get_unreads"));
        d.tap("SDK");
        d.tap("用户中心");
        assertTrue(d.front() instanceof FloatMenuWebActivity);
        WebView web = find(d.front().getWindow().getDecorView(), WebView.class, null);
        // The page URL is the server's base URL joined with the page path, so this also checks
        // that the path is resolved against the test server.
        assertEquals(server.url() + "cfloat/index.html", shadowOf(web).getLastLoadedUrl());
        d.back();
        assertTrue("forbid_back_close keeps the page", d.front() instanceof FloatMenuWebActivity);

        // re-shown from the page: nothing unread, no coupon left -> no dot; then 3 unread -> dot
        for (SdkServer.Coupon c : server.coupons) {
            // Marking every coupon used on the server's own objects means the next count fetch
            // reports none.
            c.used = true;
        }
        d.js("switchFloat", "1");
        d.settle(1000);
        assertEquals(View.GONE, dot(game).getVisibility());
        // Unread counts are keyed by the account's uuid, not by its username, so the uuid is
        // looked up through the accounts map.
        server.unread.put(server.accounts.get("tool01").uuid, 3);
        d.js("switchFloat", "1");
        d.settle(1000);
        assertEquals(View.VISIBLE, dot(game).getVisibility());
        d.js("switchFloat", "0");
        // With the toolbar switched off, no view in the game window carries the SDK label any
        // more.
        assertNull(find(game.getWindow().getDecorView(), TextView.class, "SDK"));
    }

    /**
     * Relies on the layout placing the tip dot as the second child (index 1) of the SDK label's
     * parent. Reordering that layout breaks this lookup.
     */
    private static View dot(Activity game) {
        View sdk = find(game.getWindow().getDecorView(), TextView.class, "SDK");
        return ((ViewGroup) sdk.getParent()).getChildAt(1);
    }

    /**
     * Pre-order, depth-first search that returns the first match. With a null text, any view of
     * the type matches. When a text is given, the view is cast to TextView to read it, so only
     * pass a text with TextView types. Returns null when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
