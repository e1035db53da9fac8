package com.cocos.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Driver;

/** SdkExit: the exit dialog; cancel leaves the game running, confirm finishes it. */
@RunWith(RobolectricTestRunner.class)
public class SdkExitTest {

    @Test
    public void exitDialog() {
        Driver d = new Driver(null);
        d.call("SdkExit", "");
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        d.tap("取消");
        assertFalse(first.isShowing());
        assertFalse(d.front().isFinishing());

        d.call("SdkExit", "");
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        d.tap("確定");
        assertFalse(second.isShowing());
        assertTrue(d.front().isFinishing());
    }
}
