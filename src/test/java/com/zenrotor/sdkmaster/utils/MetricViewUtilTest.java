/*
 * Tests MetricUtil, ViewUtil, the IReceiverService binder proxy and HuoMenuMineFragment directly,
 * without the Driver, under Robolectric. The Config qualifiers set a 360x640 dp screen at 420 dpi,
 * which is density 2.625 and a width of 945 px. The pixel figures in the metric and fragment tests
 * follow from that density. The album test changes permissions, storage state and the media
 * provider between calls and reads the newest toast after each one. The proxy test uses an
 * in-process Binder whose onTransact stands in for a remote receiver.
 */
package com.zenrotor.sdkmaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ppml.receiver.IReceiverService;
import com.zenrotor.sdkmaster.ui.view.HuoMenuMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * MetricUtil's size and date rules, ViewUtil's save-to-album permission and storage branches,
 * the IReceiverService proxy's marshalling, and HuoMenuMineFragment's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-420dpi")
public class MetricViewUtilTest {

    @Test
    public void metricRules() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // density 2.625: 3dp = 7.875 px, rounded by dip2px, truncated by getDip
        assertEquals(8, MetricUtil.dip2px(a, 3));
        assertEquals(7, MetricUtil.getDip(a, 3));

        // With this configuration the display width is 360 dp × 2.625 = 945 px.
        int width = a.getWindowManager().getDefaultDisplay().getWidth();
        // The 300 dp height becomes dip2px 787.5, rounded to 788. The width becomes (int)(945 ×
        // 0.9) = 850. A last argument of 1 gives TOP gravity.
        MetricUtil.setWindowDisplayMode(a, 300, 0.5f, 0.9f, 1);
        WindowManager.LayoutParams lp = a.getWindow().getAttributes();
        assertEquals(MetricUtil.dip2px(a, 300), lp.height);
        assertEquals((int) (width * 0.9f), lp.width);
        assertEquals(Gravity.TOP, lp.gravity);
        // taller than the short side allows: a share of it instead
        MetricUtil.setWindowDisplayMode(a, 5000, 0.5f, 0.9f, 0);
        assertEquals((int) (width * 0.5f), a.getWindow().getAttributes().height);

        // The timestamp is in seconds and is compared with the same instant in milliseconds,
        // formatted in the default zone. A null format gives the yyyy-MM-dd pattern.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700049600000L)),
                MetricUtil.timeStamp2Date("1700049600", null));
        // Both the string "null" and a real null give an empty string, whatever the format.
        assertEquals("", MetricUtil.timeStamp2Date("null", "yyyy"));
        assertEquals("", MetricUtil.timeStamp2Date(null, null));
    }

    @Test
    public void saveToAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        View view = new TextView(app);
        // Lays the view out at a nonzero 60x30 size, giving it an area to draw from.
        view.layout(0, 0, 60, 30);
        // storage permissions declared but not granted: asked for, nothing saved yet
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ViewUtil.applyStoragePermissionAndSavePic(view, "acc1");
        // With the permissions declared but not granted, no toast of either kind has been shown
        // yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ViewUtil.applyStoragePermissionAndSavePic(view, "acc1");
        // Once the permissions are granted, the storage state decides the outcome: removed storage
        // gives the failure toast, and mounted storage gives the success toast.
        assertEquals("保存到相册失败", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ViewUtil.applyStoragePermissionAndSavePic(view, "acc1");
        assertEquals("账号已保存到手机", ShadowToast.getTextOfLatestToast());
        // a media store that takes no image: the failure is told, not the success
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        ViewUtil.applyStoragePermissionAndSavePic(view, "acc1");
        // The success toast before this call makes the failure toast here a new one.
        assertEquals("保存到相册失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiverServiceProxy() throws Exception {
        // A null binder gives a null interface.
        assertNull(IReceiverService.Stub.asInterface(null));
        IReceiverService local = new IReceiverService() {
            public int a(Bundle data) {
                return 7;
            }

            public IBinder asBinder() {
                return null;
            }
        };
        Binder own = new Binder();
        own.attachInterface(local, "com.facebook.ppml.receiver.IReceiverService");
        // A binder with the local object attached under this descriptor returns that same object
        // instead of a proxy.
        assertSame(local, IReceiverService.Stub.asInterface(own));

        // a remote receiver: reads the token and the optional bundle, answers from its size
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.facebook.ppml.receiver.IReceiverService");
                // The proxy writes 0 for a null bundle, or a nonzero flag followed by the bundle.
                // The size is then -1 or the bundle's entry count.
                int size = data.readInt() == 0 ? -1 : Bundle.CREATOR.createFromParcel(data).size();
                if (size == 0) {
                    reply.writeException(new IllegalArgumentException("empty"));
                    return true;
                }
                reply.writeNoException();
                // The first call's transaction code is 1, so a two-entry bundle gives 1 × 100 + 2
                // = 102, and a null bundle gives 100 - 1 = 99.
                reply.writeInt(code * 100 + size);
                return true;
            }
        };
        IReceiverService proxy = IReceiverService.Stub.asInterface(remote);
        Bundle b = new Bundle();
        b.putString("event", "purchase");
        b.putInt("value", 3);
        assertEquals(102, proxy.a(b));
        assertEquals(99, proxy.a(null));
        try {
            // An empty bundle makes the remote side write an exception, which the proxy reads and
            // throws again as the same IllegalArgumentException with its message.
            proxy.a(new Bundle());
            throw new AssertionError("remote exception not rethrown");
        } catch (IllegalArgumentException e) {
            assertEquals("empty", e.getMessage());
        }
        assertSame(remote, proxy.asBinder());
    }

    @Test
    public void mineFragmentPage() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HuoMenuMineFragment f = HuoMenuMineFragment.newInstance();
        // The fragment is added to the activity's content area through the framework
        // FragmentManager. commitNow creates its view before the checks.
        a.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ViewGroup page = (ViewGroup) f.getView();
        TextView title = (TextView) page.getChildAt(0);
        assertEquals("我的", title.getText().toString());
        // The title's height is getDip of 50 dp: 50 × 2.625 = 131.25, truncated to 131.
        assertEquals(MetricUtil.getDip(a, 50), title.getLayoutParams().height);
        assertTrue(page.getChildAt(1) instanceof RecyclerView);
    }
}
