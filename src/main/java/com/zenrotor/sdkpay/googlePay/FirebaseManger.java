/*
 * Sends game lifecycle and payment events to Firebase Analytics through a lazily created
 * singleton. initSDK must run first, because every event method calls logEvent on the stored
 * FirebaseAnalytics instance. Until then that instance is null and the call throws
 * NullPointerException. Each method builds a fresh Bundle of parameters and logs it under a fixed
 * event name.
 */
package com.zenrotor.sdkpay.googlePay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrotor.gamesdk.model.NotProguard;

public class FirebaseManger {

    private Context appContext;
    private FirebaseAnalytics firebaseAnalytics;

    @NotProguard
    public static FirebaseManger getInstance() {
        return FirebaseManger.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static FirebaseManger instance = new FirebaseManger();
    }

    /**
     * Keeps the application context rather than the activity itself, and stores the analytics
     * instance that every later event call uses; calling again replaces both.
     */
    @NotProguard
    public void initSDK(Activity activity, FirebaseAnalytics firebaseAnalytics) {
        appContext = activity.getApplicationContext();
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * 开始新手引导
     */
    @NotProguard
    public void tutorialBegin(){
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent("tutorial_begin", params);
    }

    /**
     * 完成新手引导
     */
    @NotProguard
    public void tutorialComplete() {
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent("tutorial_complete", params);
    }

    /**
     * 应用内支付时触发
     * @param value 实际支付的金额
     * @param currency 支付货币的 3 字母 ISO_4217 货币代码
     * @param productId 商品id
     */
    @NotProguard
    public void addPurchaseEvent(Double value, String currency, String productId){
        Bundle params = new Bundle();
        // value is unboxed here, so a null amount throws NullPointerException before anything is
        // logged.
        params.putDouble("value", value);
        params.putString("currency", currency);

        Bundle goods = new Bundle();
        goods.putString("item_id", productId);
        goods.putString("item_category", "goods");
        // The product is sent as a one-element items array whose category is always "goods".
        params.putParcelableArray("items", new Bundle[] {goods});

        firebaseAnalytics.logEvent("purchase", params);
    }

    @NotProguard
    public void addPaymentInfo(Double value, String currency) {
        Bundle params = new Bundle();
        // Same unboxing rule as the purchase event: a null value throws before logging.
        params.putDouble("value", value);
        params.putString("currency", currency);
        firebaseAnalytics.logEvent("add_payment_info", params);
    }

    @NotProguard
    public void addLoginEvent(String method){
        Log.i("FirebaseManger", "addLoginEvent:" + method);
        Bundle params = new Bundle();
        params.putString("method", method);
        firebaseAnalytics.logEvent("login", params);
    }

    /**
     * 打开应用程序
     */
    @NotProguard
    public void appOpen(){
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent("app_open", params);
    }

    /**
     * 升级事件
     * @param level "游戏角色等级"
     */
    @NotProguard
    public void levelUpEvent(long level) {
        Bundle params = new Bundle();
        // The level is the only parameter sent with level_up.
        params.putLong("level", level);
        firebaseAnalytics.logEvent("level_up", params);
    }

}
