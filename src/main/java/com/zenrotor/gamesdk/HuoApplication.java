/*
 * Sets up process-wide state when the app starts: onCreate runs install and logging setup,
 * activates Facebook app events, asks MiitHelper for device ids and requests an FCM token
 * asynchronously. Static fields hold the SDK-enabled flag, an init code and the oaid, which any
 * class reads through the static accessors.
 */
package com.zenrotor.gamesdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.sdkmaster.utils.InstallOpenBugFix;
import com.zenrotor.sdkmaster.utils.Logger;
import com.zenrotor.sdkmaster.utils.MiitHelper;

import java.io.IOException;

public class HuoApplication extends Application {
    /**
     * MiitHelper calls this back with the oaid and it is stored in the static field, so getOaid
     * returns null until the callback has run.
     */
    private MiitHelper.AppIdsUpdater idsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String oaid) {

            Log.e("++++++ids: ", oaid);
            setOaid(oaid);
        }
    };

    private static boolean sdkEnabled = true;  // 初始为 true
    private static String oaid;

    @NotProguard
    public static String getOaid() {
        return oaid;
    }


    public static void setOaid(String oaid) {
        HuoApplication.oaid = oaid;
    }

    /**
     * Defaults to 0, so getInitCode returns "0" until setSdkEnabledWithCode runs; after a call
     * with code 7 it returns "7".
     */
    private static int initCode;



    public static String getInitCode() {
     return String.valueOf(initCode);
    }


    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    /**
     * Sets the flag and the code together, while setSdkEnabled changes only the flag and leaves
     * initCode as it was.
     */
    public static void setSdkEnabledWithCode(boolean isEnabled, int code) {
        sdkEnabled = isEnabled;
        initCode = code;
    }

    public static void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @NotProguard
    public String getAAID() {
        // On any caught failure, including IllegalStateException, the method returns an empty
        // string instead of an id.
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            return adInfo.getId();
        } catch (IOException | GooglePlayServicesNotAvailableException |
                 GooglePlayServicesRepairableException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public void onCreate() {


        super.onCreate();
        InstallOpenBugFix.bugFix(this);
        Logger.init(this);
        AppEventsLogger.activateApp(this);
        // Returns without the ids; they arrive later through idsUpdater.
        new MiitHelper(idsUpdater).getDeviceIds(getApplicationContext());



        // The token is only logged once the task completes; nothing stores it.
        fetchFcmToken();
    }

    private void fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed task logs its exception and returns before getResult is read.
                        if (!task.isSuccessful()) {
                            Log.d("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        // Display FCM registration token
                        Log.d("myToken", "myToken:"+token);
                    }
                });
    }

}
