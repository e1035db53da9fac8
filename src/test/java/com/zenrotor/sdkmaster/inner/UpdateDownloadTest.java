package com.zenrotor.sdkmaster.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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
        // the package lands in the app's own files and goes to the package installer, which may read it
        File apk = new File(d.front().getFilesDir(), "updateAPK/app_sdjtest.apk");
        assertTrue(apk.exists());
        assertEquals("stand-in update package".length(), apk.length());
        assertEquals(Collections.emptyList(), d.toasts);
        Intent install = d.intents.get(d.intents.size() - 1);
        assertEquals(Uri.parse("content://com.cocos.game.fileprovider/update/app_sdjtest.apk"), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
