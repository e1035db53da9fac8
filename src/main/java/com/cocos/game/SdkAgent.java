/*
 * Connects the game's script layer to login, payment, event logging and rewarded-ad services.
 * Script calls arrive at the static methods, and results go back as named events with JSON
 * payloads through JsbBridgeWrapper.dispatchEventToScript. SdkInit must run first. It stores the
 * activity that later ad calls use, creates the callback manager that onActivityResult forwards
 * to, and registers the login and logout listeners that answer SdkLogin and SdkLogout. Role and
 * server details reported through SdkLog are kept in static fields and reused by StartPayment.
 * Rewarded ads are preloaded after login or role events once the ad SDK reports a ready adapter,
 * and ShowRewardAd either plays the waiting ad or loads one and plays it on arrival.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.lib.JsbBridgeWrapper;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrotor.facebookSDK.FacebookSdkManager;
import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.gamesdk.listener.OnADInitializationCompleteListener;
import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.OnRewardedAdLoadCallback;
import com.zenrotor.gamesdk.listener.OnRewardedFullScreenCallback;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.googleSDK.GoogleLoginManager;
import com.zenrotor.gson.Gson;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkpay.googlePay.FirebaseManger;
import com.zenrotor.toponAD.YLADSdk;
import com.zenrotor.toponAD.YLRewardedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SdkAgent {


    /**
     * Last role and server values seen by SdkLog; StartPayment copies them into each payment, so
     * they stay empty strings and level 0 until SdkLog has received those keys.
     */
    private static String Role_id = "" ;
    private static String Role_name = "";
    private static String Server_id = "";
    private static String Server_name = "";
    private static String Role_vip = "";
    private static int Role_level = 0;

    /**
     * Set only by the initSuccess callback; once true, SdkInit answers sdkInitFinish at once and
     * skips all setup.
     */
    private static  boolean hasInit = false;
    /**
     * Becomes true on the first adapter reported READY; the preloads in SdkLog and loginSuccess
     * check it, while ShowRewardAd loads without checking.
     */
    private static boolean hasInitAd = false;
    private static String SERVER_CLIENT_ID="YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
    private static boolean InitSuccess = true;
    private static int InitNum = 0;

    /**
     * hasLoadAd means an ad has loaded and has not been shown; playAdOnFinished means a show was
     * requested while none was loaded, so the next load result decides that play.
     */
    private static boolean hasLoadAd = false;
    private static boolean playAdOnFinished = false;
    /**
     * Set by SdkInit and used for every ad load and show, instead of the activity passed to
     * ShowRewardAd.
     */
    private static Activity appActivity;
    private static String PlacementId = "YOUR_REWARDED_AD_UNIT_ID";
    /**
     * AdAutoUnitId only grows, once per successful load and once per immediate show;
     * LastPlayAdUnitId takes its value when a play starts and tags the ad events sent to script.
     * Starting at 1, a preload raises it to 2, then ShowRewardAd raises it to 3 and plays as unit
     * 3.
     */
    private static int AdAutoUnitId = 1;
    private static int LastPlayAdUnitId = 0;

    //Facebook回调
    private static CallbackManager fbcallbackManager;

    //广告加载回调
    private static OnRewardedAdLoadCallback adLoadRewardListener = new OnRewardedAdLoadCallback() {
        // Counts the load and marks the ad as waiting. If ShowRewardAd is pending, it plays the ad
        // straight away and clears hasLoadAd again, because the ad is used up. With AdAutoUnitId
        // at 1 and a pending play, that play goes out as unit 2.
        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            AdAutoUnitId += 1;
            hasLoadAd = true;
            if (playAdOnFinished) {
                playAdOnFinished = false;
                LastPlayAdUnitId = AdAutoUnitId;
                hasLoadAd = false;
                YLRewardedAd.getInstance().showAd(appActivity,"",adRewardListener);
            }
        }

        // hasLoadAd stays false, so the next preload point or ShowRewardAd loads again. The
        // LoadAdError is passed on as an AdError, and the fail event carries LastPlayAdUnitId,
        // which still holds the previous play's id, or 0 before any play.
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // A play that ShowRewardAd asked for fails with the load, and a later preload only loads.
            if (playAdOnFinished) {
                playAdOnFinished = false;
                adRewardListener.onAdFailedToShowFullScreenContent(loadAdError);
            }
        }
    };

    //播放广告回调
    private static OnRewardedFullScreenCallback adRewardListener = new OnRewardedFullScreenCallback() {

        // Turns playback callbacks into script events whose JSON carries unitId from
        // LastPlayAdUnitId, for example {"unitId":3}; the shown callback does nothing and a click
        // is only logged.
        @Override
        public void onAdShowedFullScreenContent() {
        }

        // Sends the same rewardAdPlayFail event as onAdFailedToShowFullScreenContent, but with
        // code and msg as empty strings.
        @Override
        public void onAdShowError(String vmStr) {
            Log.d("SdkAgent","onRewardedVideoAdPlayFail " + LastPlayAdUnitId);
            JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("code", "");
            map.put("msg", "");
            map.put("unitId", LastPlayAdUnitId);
            jsbBridge.dispatchEventToScript("rewardAdPlayFail", new Gson().toJson(map));
        }

        // Also reached from onAdFailedToLoad when a requested play could not load, so script
        // handles one fail event for both cases.
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            Log.d("SdkAgent","onRewardedVideoAdPlayFail " + LastPlayAdUnitId);
            JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("code", adError.getCode());
            map.put("msg", adError.getMessage());
            map.put("unitId", LastPlayAdUnitId);
            jsbBridge.dispatchEventToScript("rewardAdPlayFail", new Gson().toJson(map));
        }

        // Sends rewardAdPlayClosed; whether a reward was earned is reported separately by
        // onAdUserEarnedReward.
        @Override
        public void onAdDismissedFullScreenContent()
        {
            Log.d("SdkAgent","onRewardedVideoAdPlayClosed " + LastPlayAdUnitId);
            JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("unitId", LastPlayAdUnitId);
            jsbBridge.dispatchEventToScript("rewardAdPlayClosed", new Gson().toJson(map));
        }

        // The impression is what script receives as the start of play, rewardAdPlayStart.
        @Override
        public void onAdImpression() {
            Log.d("SdkAgent","onRewardedVideoAdPlayStart " + LastPlayAdUnitId);
            JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("unitId", LastPlayAdUnitId);
            jsbBridge.dispatchEventToScript("rewardAdPlayStart", new Gson().toJson(map));
        }

        // Only the unit id is forwarded; the RewardItem's type and amount are not sent to script.
        @Override
        public void onAdUserEarnedReward(@NonNull RewardItem rewardItem) {
            Log.d("SdkAgent","onRewardArrived " + LastPlayAdUnitId);
            JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("unitId", LastPlayAdUnitId);
            jsbBridge.dispatchEventToScript("rewardAdReward", new Gson().toJson(map));
        }

        @Override
        public void onAdClicked()
        {
            Log.d("SdkAgent","onRewardedVideoAdPlayClicked " + LastPlayAdUnitId);
        }
    };

    /**
     * Runs on the UI thread. With no ad waiting, it flags the request and loads, leaving the play
     * to adLoadRewardListener. With one waiting, it takes a new unit id, clears hasLoadAd and
     * shows at once.
     */
    public static void  ShowRewardAd(Activity activity) {
        Log.d("SdkAgent","ShowRewardAd");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!hasLoadAd) {
                    playAdOnFinished = true;
                    YLRewardedAd.getInstance().loadAD(appActivity,PlacementId,adLoadRewardListener);
                }
                else {
                    AdAutoUnitId += 1;
                    LastPlayAdUnitId = AdAutoUnitId;
                    hasLoadAd = false;
                    YLRewardedAd.getInstance().showAd(appActivity, "", adRewardListener);
                }
            }
        });
    }


    /**
     * msg[0] names the event. For YLREPORT, msg[1] and msg[2] go to userBehaviorData and nothing
     * else runs; any other type is read as key/value pairs from the rest of msg.
     */
    public static  void SdkLog(Activity activity,String[] msg){
        Log.d("SdkAgent","SdkLog " + new Gson().toJson(msg));
        if(msg[0].equals("YLREPORT")){
            //上报的总表
            YLSDK.getInstance().userBehaviorData(msg[1], msg[2], new HttpClientUtils.CustomDataCallback() {
                @Override
                public void onCustomDataCopied(boolean isCopied) {
                    Log.d("onCustomDataCopied","onCustomDataCopied:" + isCopied);
                }
            });
            return;
        }

        Map<String, String> key_values = new HashMap<>();

        RoleInfo roleInfo = new RoleInfo();
        // Pairs start at index 1. For example, ["LEVELUP","RoleId","77","RoleLevel","12"] sets
        // Role_id to "77" and Role_level to 12. An even-length msg makes msg[index+1] throw on its
        // last key. Keys other than the five below go only into key_values.
        for(int index = 1; index < msg.length ;index = index + 2){
            key_values.put(msg[index],msg[index+1]);
            if(msg[index].equals("RoleId")){
                roleInfo.setRole_id(msg[index+1]);
                Role_id = msg[index+1];
            }
            else if(msg[index].equals("RoleLevel")){
                // A non-numeric level makes parseInt throw NumberFormatException, and pairs read
                // before it stay stored in the static fields.
                roleInfo.setRole_level(Integer.parseInt(msg[index+1]));
                Role_level = Integer.parseInt(msg[index+1]);
            }
            else if(msg[index].equals("RoleName")){
                roleInfo.setRole_name(msg[index+1]);
                Role_name = msg[index+1];
            }
            else if(msg[index].equals("ServerId")){
                roleInfo.setServer_id(msg[index+1]);
                Server_id = msg[index+1];
            }
            else if(msg[index].equals("ServerName")){
                roleInfo.setServer_name(msg[index+1]);
                Server_name = msg[index+1];
            }
        }

        // VIP is sent as 1 whatever the pairs contain.
        roleInfo.setRole_vip(1);
        int roleLogType = 1;

        // ONLINE, CREATE and LEVELUP map to events 1, 2 and 3. Each also preloads a rewarded ad
        // when the ad SDK is ready and none is waiting. Any other type returns here, but the loop
        // has already updated the static role fields.
        if(msg[0].equals("ONLINE")) {
            roleLogType = 1;

            if(!hasLoadAd && hasInitAd)
                YLRewardedAd.getInstance().loadAD(appActivity,PlacementId,adLoadRewardListener);
        }
        else if (msg[0].equals("CREATE")){
            roleLogType = 2;

            if(!hasLoadAd && hasInitAd)
                YLRewardedAd.getInstance().loadAD(appActivity,PlacementId,adLoadRewardListener);
        }
        else if (msg[0].equals("LEVELUP")){
            roleLogType = 3;
            if(!hasLoadAd && hasInitAd)
                YLRewardedAd.getInstance().loadAD(appActivity,PlacementId,adLoadRewardListener);
        }
        else {
            return;
        }

        roleInfo.setEvent(roleLogType);
        // The upload result is dropped; neither callback reaches script.
        YLSDK.getInstance().uploadRole(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitFail(String s) {
                //上传角色信息失败
            }

            @Override
            public void submitSuccess() {
                //上传角色信息成功
            }
        });
    }

    /**
     * Runs off the UI thread and sends the list, serialized as a JSON array, with
     * getShopItemsSuccess.
     */
    public  static  void GetShopItems(Activity activity){
        new Thread(new Runnable() {
            public void run() {
                Log.d("SdkAgent","GetShopItems");
                JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();

                ArrayList<HashMap<String, Object>> array = new ArrayList();

                Log.d("SdkAgent",new Gson().toJson(array));
                jsbBridge.dispatchEventToScript("getShopItemsSuccess", new Gson().toJson(array));
            }
        }).start();
    }
    /**
     * msg holds the product suffix, order id, product name and price, in that order. The product
     * id is a fixed prefix plus msg[0], and a non-numeric msg[3] makes parseFloat throw before any
     * payment opens. Currency is fixed to USD.
     */
    public  static  void StartPayment(Activity activity,String[] msg){
        Log.d("SdkAgent","StartPayment");
        String productId = "com.sakuragame.mn." + msg[0];
        String orderId =  msg[1];
        String productName = msg[2];
        float productPrice = Float.parseFloat(msg[3]);

        CustomPayParam customPayParam = new CustomPayParam();
        customPayParam.setCp_order_id(orderId);
        customPayParam.setProduct_price(productPrice); //订单价格
        customPayParam.setProduct_id(productId);
        customPayParam.setProduct_name(productName);
        customPayParam.setProduct_desc(productName);
        customPayParam.setCurrency("USD");
        customPayParam.setExt("");

        // The role sent with the payment is rebuilt from SdkLog's stored fields, with the event
        // set to 5 rather than SdkLog's 1 to 3.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(Role_id);
        roleInfo.setRole_level(Role_level);
        roleInfo.setRole_name(Role_name);
        roleInfo.setRole_vip(1);
        roleInfo.setServer_id(Server_id);
        roleInfo.setServer_name(Server_name);
        roleInfo.setEvent(5);
        customPayParam.setRole(roleInfo);


        YLSDK.getInstance().openPay(customPayParam, new OnPaymentListener() {

            @Override
            public void paymentError(PaymentErrorMsg msg) {
                // Codes -1 and -2 both count as a cancel and send startPaymentCancel with an empty
                // object {}; every other code sends startPaymentFail with code and msg.
                if(msg.code == -1 || msg.code == -2){
                    JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
                    Map<String, Object> map = new HashMap<String, Object>();
                    jsbBridge.dispatchEventToScript("startPaymentCancel", new Gson().toJson(map));

                    Log.d("SdkAgent","startPayment Cancel" + msg.code +" "+msg.msg);
                }
                else {
                    JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("code", msg.code);
                    map.put("msg", msg.msg);
                    jsbBridge.dispatchEventToScript("startPaymentFail", new Gson().toJson(map));

                    Log.d("SdkAgent","fail to startPayment with "+msg.code +" " + msg.msg);
                }
            }

            // Only the orderId captured from msg[1] goes back, for example {"orderId":"A100"};
            // nothing from callbackInfo is forwarded.
            @Override
            public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                Log.d("SdkAgent","success to startPayment please wait for the listener to send items");

                JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orderId", orderId);
                jsbBridge.dispatchEventToScript("startPaymentSuccess", new Gson().toJson(map));
            }
        });

    }
    /**
     * Only opens the login UI on the UI thread; the result arrives through the login listener that
     * SdkInit registered, as sdkLoginSuccess or sdkLoginFail.
     */
    public static void SdkLogin(Activity activity){
        Log.d("SdkAgent","SdkLogin");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                YLSDK.getInstance().openLogin();
            }
        });

    }
    /**
     * Confirming the dialog finishes the activity passed in; cancelling leaves the game running
     * and sends nothing to script.
     */
    public  static  void SdkExit(Activity activity) {
        Log.d("SdkAgent","SdkExit");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                YLSDK.getInstance().showExitDialog(activity, "確定要退出遊戲嗎？？", new OnDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        activity.finish();
                    }
                });
            }
        });
    }
    /**
     * Called on the current thread; on success the logout listener from SdkInit reopens login, and
     * a failure is only logged.
     */
    public static void SdkLogout(Activity activity){
        Log.d("SdkAgent","SdkLogout");
        YLSDK.getInstance().logout();
    }


    /**
     * Each call stores the activity for ad calls first, so a later activity replaces the earlier
     * one even when init already succeeded. After a success, repeat calls reply with sdkInitFinish
     * at once. After initError, hasInit stays false, so another call runs the whole setup again.
     */
    public static void SdkInit(Activity activity){
        Log.d("SdkAgent","SdkInit");
        appActivity = activity;
        InitNum = 0;
        if(hasInit){
            JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("isSuccess", true);
            map.put("msg", "");
            Log.d("SdkAgent",new Gson().toJson(map));
            jsbBridge.dispatchEventToScript("sdkInitFinish", new Gson().toJson(map));
            return;
        }

        // The CallbackManager is kept in fbcallbackManager so that onActivityResult can forward
        // results to it.
        FacebookSdkManager.getInstance().setCallbackManager(fbcallbackManager = CallbackManager.Factory.create());
        FacebookSdkManager.getInstance().onLoginListener();
        FirebaseManger.getInstance().initSDK(activity, FirebaseAnalytics.getInstance(activity));
        GoogleLoginManager.getInstance().initGoogleSDK(activity,SERVER_CLIENT_ID);

        YLSDK.getInstance().setScreenOrientation(1);

        // Answers both SdkLogin and the openLogin that logoutSuccess triggers.
        YLSDK.getInstance().addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {

                String gameId = logincallBack.mem_id;
                String uuid = logincallBack.uuid;
                String user_token = logincallBack.user_token;
                Log.d("SdkAgent","autoLogin success uid" + uuid + " token " + user_token);
                JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
                Map<String, Object> map = new HashMap<String, Object>();
                // The account id is "yy_" plus the uuid, so uuid "a1" becomes "yy_a1"; loginType
                // is empty and isNew and onlyToken are false.
                map.put("accountId", "yy_" + uuid);
                map.put("token", user_token);
                map.put("gameId", gameId);
                map.put("loginType", "");
                map.put("isNew", false);
                map.put("onlyToken", false);
                jsbBridge.dispatchEventToScript("sdkLoginSuccess", new Gson().toJson(map));

                // A login is one of the preload points, under the same conditions as in SdkLog.
                if(!hasLoadAd && hasInitAd)
                    YLRewardedAd.getInstance().loadAD(appActivity,PlacementId,adLoadRewardListener);
            }
            @Override
            public void loginError(LoginErrorMsg msg) {
                Log.e("SdkAgent", "登录失败 code=" + msg.code +" msg="+ msg.msg);

                JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("code", msg.code);
                map.put("msg", msg.msg);
                jsbBridge.dispatchEventToScript("sdkLoginFail", new Gson().toJson(map));
            }

        });

        // A successful logout reopens login at once, so script next sees sdkLoginSuccess or
        // sdkLoginFail rather than a logout event.
        YLSDK.getInstance().addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int code, String msg, String s) {
                YLSDK.getInstance().openLogin();
            }

            @Override
            public void logoutError(int code, String msg, String s) {
                Log.e("SdkAgent", "登出失败");
            }
        });

        YLSDK.getInstance().initFacebook(activity); //facebook初始化
        YLSDK.getInstance().initAppsFlyerSDK(activity,""); //AppsFlyer初始化
        //sdk初始化
        YLSDK.getInstance().initSDK(activity, new OnInitSdkListener() {
            // Only this callback sets hasInit. Both callbacks send sdkInitFinish, with isSuccess
            // true or false and the message received.
            @Override
            public void initSuccess(String code, String message) {
                Log.e("SdkAgent", "初始化成功了");
                Log.d("SdkAgent","sdk init "+ code + " " + message);
                hasInit = true;

                JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("isSuccess", true);
                map.put("msg", message);

                Log.d("SdkAgent",new Gson().toJson(map));
                jsbBridge.dispatchEventToScript("sdkInitFinish", new Gson().toJson(map));
            }

            @Override
            public void initError(String code, String message) {
                Log.e("SdkAgent", "初始化失败了");
                Log.d("SdkAgent","sdk init "+ code + " " + message);
                JsbBridgeWrapper jsbBridge = JsbBridgeWrapper.getInstance();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("isSuccess", false);
                map.put("msg", message);

                Log.d("SdkAgent",new Gson().toJson(map));
                jsbBridge.dispatchEventToScript("sdkInitFinish", new Gson().toJson(map));

            }
        });

        // Ad initialization starts without waiting for the init result. hasInitAd becomes true on
        // the first adapter reported READY, and adapters in other states are only logged, so one
        // ready adapter is enough to enable preloads.
        YLADSdk.initAdMobSdk(MyApplication.GetMyContext(), null, new OnADInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                // 获取所有注册的广告适配器的状态
                for (Map.Entry<String, AdapterStatus> entry : initializationStatus.getAdapterStatusMap().entrySet()) {
                    String partnerName = entry.getKey();
                    AdapterStatus status = entry.getValue();

                    int latencyMillis = status.getLatency();
                    AdapterStatus.State initState = status.getInitializationState();
                    String description = status.getDescription();

                    Log.d("SdkAgent","Adapter ID: " + partnerName);
                    Log.d("SdkAgent","Latency: " + latencyMillis );
                    Log.d("SdkAgent","Initialization State: " + initState );
                    Log.d("SdkAgent","Description: " + description );
                    if(initState == AdapterStatus.State.READY){
                        if(!hasInitAd){
                            Log.d("SdkAgent","SdkAdInitSuccess");
                            hasInitAd = true;
                        }
                        continue;
                    }
                    else{
                        Log.d("SdkAgent","SdkAdInitFail code="+initState + " msg = "+description);
                    }
                }
            }
        });
    }

    /**
     * Forwards the activity's destroy; the ad, login and role state in the static fields is kept.
     */
    public  static  void OnDestroy(Activity activity){
        YLSDK.getInstance().onDestroy();
    }


    /**
     * Every result goes to both the Facebook callback manager and Google sign-in.
     * fbcallbackManager is created only by a full SdkInit, so calling this before then throws
     * NullPointerException.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        Log.d("SdkAgent","onActivityResult " + requestCode + " " + resultCode);
        fbcallbackManager.onActivityResult(requestCode, resultCode, data);
        GoogleLoginManager.getInstance().onActivityResult(requestCode,resultCode,data);
    }

}
