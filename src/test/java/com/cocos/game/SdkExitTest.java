/*
 * Calls SdkExit twice through the Driver to check the exit dialog's two buttons. It then rotates a
 * freshly set-up AppActivity, checking that the same instance survives the turn.
 */
package com.cocos.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import host.Driver;

/**
 * SdkExit: the exit dialog; cancel leaves the game running, confirm finishes it. A rotation does
 * not end the game: its activity handles configuration changes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExitTest {

    @Test
    public void exitDialog() {
        Driver d = new Driver(null);
        d.call("SdkExit", "");
        // getLatestDialog returns the dialog shown most recently, so each SdkExit call is read
        // back as its own dialog.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        d.tap("取消");
        assertFalse(first.isShowing());
        // Cancel must dismiss the dialog without the front activity starting to finish.
        assertFalse(d.front().isFinishing());

        d.call("SdkExit", "");
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        d.tap("確定");
        assertFalse(second.isShowing());
        assertTrue(d.front().isFinishing());
    }

    @Test
    public void rotationKeepsTheGame() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity before = game.get();
        Configuration turned = new Configuration(before.getResources().getConfiguration());
        // Flips whichever orientation the default configuration has; the next two lines swap width
        // and height so the new configuration matches a real turn.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = before.getResources().getConfiguration().screenHeightDp;
        turned.screenHeightDp = before.getResources().getConfiguration().screenWidthDp;
        game.configurationChange(turned);
        // Had the activity not handled the change, the controller would recreate it and get would
        // return a new instance. Identity plus not being destroyed shows no recreation took place.
        assertTrue(game.get() == before);
        assertFalse(before.isDestroyed());
    }
}
