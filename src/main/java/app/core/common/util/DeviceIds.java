/*
 * Static helpers that read the device's identifiers and state from the application context that
 * Utils holds, or from Build and the network interfaces. Each getter is independent and keeps no
 * state except OPEN_TIME, which is fixed once. When a value cannot be read, the getters give "",
 * "none", 0 or false rather than null or an exception, so callers can put the results straight
 * into report fields.
 */
package app.core.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.Utils;
import com.zenrotor.gamesdk.HuoApplication;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's identifiers and state as the SDK reports them. Values an app cannot read on
 * Android (IMEI, IMSI since Android 10; the iOS-only IDFA and IDFV) are empty strings.
 */
public class DeviceIds {
    /**
     * Set when the class is first initialized, that is, when any DeviceIds member is first used,
     * not when the process starts.
     */
    private static final long OPEN_TIME = System.currentTimeMillis();

    /**
     * Every getter that needs a context uses this application context, so callers do not pass one,
     * except getMac and getUserAgent, which take their own.
     */
    private static Context app() {
        return Utils.getApp();
    }

    public static String getDeviceId() {
        // ANDROID_ID can come back null, and it is turned into "" to keep the "never null" rule of
        // these getters.
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static String getIdfa() {
        return "";
    }

    public static String getIdfv() {
        return "";
    }

    public static String getOaid() {
        // A null from HuoApplication is reported as "".
        String oaid = HuoApplication.getOaid();
        return oaid == null ? "" : oaid;
    }

    /** The first non-loopback IPv4 address, or "" when there is none. */
    public static String getIp() {
        try {
            // Interfaces and addresses are checked in the order the system lists them, and the
            // first non-loopback IPv4 address wins, so IPv6 addresses are skipped.
            // getNetworkInterfaces can return null; Collections.list then throws, and the catch
            // turns that, like any other failure, into "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    /** The wlan0 hardware address, or "" when it cannot be read. */
    public static String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A missing wlan0 interface and an unreadable hardware address both end in "".
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Colons go only between bytes. %02x prints a negative byte as its unsigned value,
                // so bytes 0x0A and 0xFF give "0a:ff".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOs() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Screen size in pixels as "width*height". */
    public static String getScreen() {
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        // The size comes from the app resources' display metrics; for example, 1080 by 2340 pixels
        // gives "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** "wifi", "mobile", "other", or "none" when offline. */
    public static String getNet() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network and a network that is not connected
        // all report "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    /** Free bytes on the data partition. */
    public static String getDiskSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // getAvailableBytes counts the bytes this app may use on that partition, returned as a
        // decimal string.
        return String.valueOf(stat.getAvailableBytes());
    }

    /** When the app was opened (ms). */
    public static long getOpenTime() {
        return OPEN_TIME;
    }

    public static int getScreenLuminance() {
        // If the brightness setting cannot be found, the result is 0.
        return Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static boolean hasSim() {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts. An absent, locked or unknown SIM gives false, and so does a
        // missing telephony service.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Rooted: an su binary in one of the usual places. */
    public static boolean isBreak() {
        // Only checks whether a file exists at these three fixed paths.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getAppVersion() {
        try {
            // Looks up this app's own package. If it is not found, the result is "", and a package
            // with no version name gives null.
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
