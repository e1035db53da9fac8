/*
 * Gives the game its public SDK entry points through one singleton, built once, that holds no
 * login or payment state. Each method passes its arguments unchanged to the InnerSdkManager
 * singleton and returns nothing of its own. The order of calls, threading and listener delivery
 * are therefore decided by InnerSdkManager. The listeners given to the add, pay and upload methods
 * are handed on as they are, not wrapped.
 */
package com.zenrotor.gamesdk;

import android.app.Activity;

import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;

/**
 * The game's facade over InnerSdkManager.
 */
public class YLSDK {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final YLSDK INSTANCE = new YLSDK();

    /** How the current user signed in: "youlong", "Facebook", "Google", ... */
    public String registrationMethod;

    public static YLSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call rather than cached, so each call reaches whatever instance
     * InnerSdkManager.getInstance returns at that moment.
     */
    private InnerSdkManager inner() {
        return InnerSdkManager.getInstance();
    }

    public void initSDK(Activity activity, OnInitSdkListener listener) {
        inner().init(activity, listener);
    }

    public void initFacebook(Activity activity) {
        inner().initFacebook(activity);
    }

    public void initAppsFlyerSDK(Activity activity, String devKey) {
        inner().attachAppsFlyer(activity, devKey);
    }

    /**
     * The orientation value goes to setAppType unchanged; no range check happens here.
     */
    public void setScreenOrientation(int orientation) {
        inner().setAppType(orientation);
    }

    public void addLoginListener(OnLoginListener listener) {
        inner().setLoginListener(listener);
    }

    public void addLogoutListener(OnLogoutListener listener) {
        inner().setLogoutListener(listener);
    }

    public void openLogin() {
        inner().openLoginPage();
    }

    public void logout() {
        inner().requestLogout();
    }

    public void showExitDialog(Activity activity, String title, OnDialogListener listener) {
        inner().showDialog(activity, title, listener);
    }

    public void uploadRole(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        inner().submitRoleInfo(roleInfo, callBack);
    }

    /**
     * The key and value go to copyCustomData, and the answer comes back on the given
     * HttpClientUtils callback.
     */
    public void userBehaviorData(String key, String value, HttpClientUtils.CustomDataCallback callback) {
        inner().copyCustomData(key, value, callback);
    }

    public void openPay(CustomPayParam payParam, OnPaymentListener listener) {
        inner().startPaymentWithListener(payParam, listener);
    }

    public void checkGooglePay(CustomPayParam payParam) {
        inner().queryPurchaseHistory(payParam);
    }

    /**
     * Teardown is left entirely to InnerSdkManager.recycle.
     */
    public void onDestroy() {
        inner().recycle();
    }
}
