/*
 * Wraps the Bugly crash reporter in static calls: initSDK starts reporting for an app id,
 * setSDKInfo tags later reports with user, device, channel and package version, and the two
 * postException overloads send a handled error.
 */
package com.cocos.game;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyAgent {

    public static void initSDK(Context context, String appId) {

        // 初始化SDK
        CrashReport.initCrashReport(context.getApplicationContext(), appId, false);
    }

    public static void postException(int crashType, String errorName, String errorMessage, String stackTrace){
        Log.d("bugly","postException");
        // The reported name joins errorName and errorMessage with a dash, so "Timeout" and "read
        // failed" become "Timeout-read failed", and no extra data is sent.
        postException(crashType,errorName + "-" + errorMessage,errorMessage,stackTrace,null);
    }
    /**
     * unionId is sent as the device id, and pkgVersion is stored as user data under the key
     * pkgVersion.
     */
    public static void setSDKInfo(Context context, String unionId, String channelId, String userId, String pkgVersion){
        Log.d("bugly","setSDKInfo");

        CrashReport.setUserId(context,userId);
        CrashReport.putUserData(context,"pkgVersion",pkgVersion);
        CrashReport.setDeviceId(context,unionId);
        CrashReport.setAppChannel(context,channelId);
    }

    public static void postException(int crashType, String errorClassName, String errorMessage,
                                      String stackTrace, Map<String, String> extraInfo) {
        CrashReport.postException(crashType,errorClassName,errorMessage,stackTrace,extraInfo);
    }
}
