package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Driver;

/**
 * Startup offering an update: the update dialog instead of sdkInitFinish, and the download from
 * the startup answer's url when the player taps the update button.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Test
    public void startupOffersUpdate() {
        Driver d = new Driver(null);
        Driver.server().updateContent = "New levels";
        d.call("SdkInit", "");
        assertNull(d.waitFor("sdkInitFinish", 3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(d.find("New levels") instanceof TextView);

        d.tap("立即更新");
        d.settle(2000);
        assertTrue(Driver.server().calls.contains("download/update.apk"));
        assertTrue(!dialog.isShowing());
        // the package lands in the device's /sdcard/updateAPK/ and goes to the package installer
        File apk = new File("/sdcard/updateAPK/app_sdjtest.apk");
        assertTrue(apk.exists());
        assertEquals("stand-in update package".length(), apk.length());
        assertEquals(Collections.emptyList(), d.toasts);
        assertEquals(Uri.fromFile(apk), d.intents.get(d.intents.size() - 1).getData());
    }
}
