package com.zenrotor.facebookSDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Utility;
import com.facebook.internal.Validate;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenrotor.gamesdk.SdkState;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.Oauth;
import com.zenrotor.sdkmaster.model.User;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook SDK 管理类
 */
public class FacebookSdkManager {

    private Activity activity;
    private CallbackManager callbackManager;
    public boolean facebookEnabled = false;
    private static final String customTabsServiceAction = "android.support.customtabs.action.CustomTabsService";
    private static final String chromePackageName = "com.android.chrome";
    private AppEventsLogger appEventsLogger;
    private String userName = "";

    /**
     * 单例持有类
     */
    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM creates the instance when SingletonHolder is first loaded, on the
         * first getInstance call, and class initialization makes that creation thread-safe.
         */
        private static FacebookSdkManager instance = new FacebookSdkManager();
    }

    @NotProguard
    public static FacebookSdkManager getInstance() {
        return FacebookSdkManager.SingletonHolder.instance;
    }

    /**
     * @param activity 当前Activity
     */
    public void initialize(Activity activity) {
        // The stored activity is later used by login, the toasts and finish calls in the login
        // callbacks, so initialize must run before any of them.
        this.activity = activity;
        // appEventsLogger is only created when FacebookSdk.isInitialized() is true and otherwise
        // stays null, so the log and purchase methods may only be called once facebookEnabled is
        // true. Nothing here ever resets facebookEnabled to false.
        if (FacebookSdk.isInitialized()) {
            facebookEnabled = true;
            appEventsLogger = AppEventsLogger.newLogger(activity);
        }
        Log.i("FacebookSdkManager", "isFacebook:" + facebookEnabled);
    }

    @NotProguard
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @NotProguard
    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    /**
     * 记录完成注册事件
     * @param registrationMethod 注册方式
     */
    @NotProguard
    public void logCompleteRegistrationEvent(String registrationMethod) {
        Bundle params = new Bundle();
        params.putString("fb_registration_method", registrationMethod);
        appEventsLogger.logEvent("fb_mobile_complete_registration", params);
    }

    /**
     * 记录完成教程事件
     * @param contentData 内容
     * @param contentId 内容ID
     * @param success true表示成功，false表示失败
     */
    @NotProguard
    public void logCompleteTutorialEvent(String contentData,
                                         String contentId, boolean success) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_content", contentData);
        parameters.putString("fb_content_id", contentId);
        // The flag goes out as an int, 1 for success and 0 for failure, not as a boolean.
        parameters.putInt("fb_success", success ? 1 : 0);
        appEventsLogger.logEvent("fb_mobile_tutorial_completion", parameters);
    }

    /**
     * 记录发起结账事件
     * @param contentId 内容ID
     * @param contentType 内容类型
     * @param currency 标准货币代码
     * @param totalPrice 结账价值
     */
    @NotProguard
    public void logInitiateCheckoutEvent(String contentData, String contentId, String contentType, int numItems, boolean paymentInfoAvailable, String currency, double totalPrice, String contentsId) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_currency", currency);
        // totalPrice travels as the event value argument, not as a bundle entry.
        appEventsLogger.logEvent("fb_mobile_initiated_checkout", totalPrice,parameters);
        Log.i("发起结账", parameters.toString());
    }

    /**
     * 记录评分事件
     * @param contentType 内容类型
     * @param content 内容
     * @param contentId 内容ID
     * @param maxRatingValue 最高评分
     * @param ratingValue 用户评分
     */
    @NotProguard
    public void logRateEvent(String contentType, String content, String contentId, final int maxRatingValue, double ratingValue) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_type", contentType);
        parameters.putString("fb_content", content);
        parameters.putString("fb_content_id", contentId);
        parameters.putInt("fb_max_rating_value", maxRatingValue);
        // ratingValue is sent as the event value and the maximum goes in the bundle, so a 4 out of
        // 5 sends value 4.0 with fb_max_rating_value 5.
        appEventsLogger.logEvent("fb_mobile_rate", ratingValue, parameters);
    }

    /**
     * 记录花费信用额度事件
     * @param contentData 内容
     * @param contentId 内容ID
     * @param contentType 内容类型
     * @param creditsSpent 表示客户花费的信用额度数
     */
    @NotProguard
    public void logSpendCreditsEvent(String contentData, String contentId,
                                     String contentType, double creditsSpent) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_content", contentData);
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_content_type", contentType);
        // creditsSpent travels as the event value, not inside the bundle.
        appEventsLogger.logEvent("fb_mobile_spent_credits", creditsSpent,parameters);
    }


    /**
     * 注册Facebook登录回调
     */
    @NotProguard
    public void onLoginListener() {
        // callbackManager is passed as it stands, so setCallbackManager must be called before this
        // registration.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                //登录成功的事件
                Log.i("MainActivity", "登录成功: " + "loginResult.getAccessToken().getApplicationId():" + loginResult.getAccessToken().getApplicationId() + "loginResult.getAccessToken().getUserId():" + loginResult.getAccessToken().getUserId());
                loginResult.getAccessToken().getApplicationId();
                GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                String name = "";
                                try {
                                    // a failed request gives no object: no name
                                    name = object == null ? "" : object.getString("name");
                                    // syncFacebookUser is called on both paths, so the server
                                    // login proceeds even when no name could be read; name is then
                                    // the empty string.
                                    syncFacebookUser(loginResult, name);
                                } catch (JSONException e) {
                                    Log.d("object name", "facebook getName catch" + e.toString());
                                    syncFacebookUser(loginResult, name);
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
                Profile profile = Profile.getCurrentProfile();

                Log.d("facebook userName", "空值1");
                Log.d("facebook profile", "profile:" + profile);

            }

            @Override
            public void onCancel() {
                //登录取消的事件
                Log.i("MainActivity", "登录取消");
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // Logged in here means AccessToken.getCurrentAccessToken() returned an object
                // whose isExpired() is false.
                boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                Log.i("MainActivity", "onCreate--------++++isLoggedIn:" + isLoggedIn);

                //已登录则同步登录数据，否则关闭页面并退出应用
                if (isLoggedIn) {
                    // A cancelled dialog with an existing session still copies that session's
                    // getToken() and getUserId() values as login data. Without one, the activity
                    // is finished and the process ends.
                    HttpClientUtils.getInstance().copyLoginData(accessToken.getToken(), accessToken.getUserId());
                    Log.i("MainActivity", "onCancel--------++++accessToken.getUserId():" + accessToken.getUserId());
                } else {
                    activity.finish();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

            @Override
            public void onError(FacebookException error) {
                Log.i("MainActivity", "登录错误");
                InnerSdkManager.getInstance().notifyLoginError(true, -1, "Facebook登入失敗");
            }
        });
    }


    /**
     * 应用内购买完成
     * @param amount 金额
     * @param currency 货币代码
     */
    @NotProguard
    public void purchaseEvent(String amount,String currency){
        Bundle params = new Bundle();
        params.putString("fb_currency", currency);
        params.putString("fb_content_type", "product");
        params.putString("fb_content_id", "HDFU-8452");
        appEventsLogger.logEvent("fb_mobile_add_to_cart", Double.parseDouble(amount),params);

        // Both lookups run before appEventsLogger.logPurchase. new BigDecimal throws
        // NumberFormatException on a non-numeric amount, and Currency.getInstance throws
        // IllegalArgumentException on a code that is not ISO 4217. For example, "4.99" and "USD"
        // give 4.99 in US dollars.
        BigDecimal decimal = new BigDecimal(amount);
        Currency currency1 = Currency.getInstance(currency);
        Log.i("应用内购买完成",decimal.toString()+"   "+currency.toString());
        appEventsLogger.logPurchase(decimal,currency1);
    }

    /**
     * 应用内购买完成
     * @param skuDetails 商品详情信息
     */
    @NotProguard
    public void purchaseEvent(SkuDetails skuDetails){
        /* 处理过滤价格*/
        String money = skuDetails.getPrice();
        // Every character outside 0-9 and the point is removed, so a string such as "US$4.99"
        // becomes "4.99". If no digit is left, new BigDecimal throws NumberFormatException.
        Pattern pattern = Pattern.compile("[^0-9.]");
        Matcher matcher = pattern.matcher(money);
        money = matcher.replaceAll("").trim();
        BigDecimal decimal = new BigDecimal(money);
        // skuDetails.getPriceCurrencyCode() must be an ISO 4217 code; otherwise Currency.getInstance throws
        // IllegalArgumentException and no purchase is logged.
        Currency currency1 = Currency.getInstance(skuDetails.getPriceCurrencyCode());
        Log.i("应用内购买完成",decimal.toString()+"   "+currency1.toString());
        appEventsLogger.logPurchase(decimal,currency1);
    }

    /**
     * 检查登录对话框能否使用chrome自定义选项卡
     */
    private boolean isCustomTabsAllowed(Context context) {

        boolean result = true;

        if (! isAppIdConfigured(context)) {
            Log.d("isCustomTabsAllowed","应用程序的配置存在问题");
            showToast(context,"应用程序的配置存在问题");
            result = false;
        }

        if(! Validate.hasCustomTabRedirectActivity(context,"")) {
            showToast(context,"登录对话框将不使用chrome自定义选项卡");
            Log.d("isCustomTabsAllowed","集成中存在一些问题，请验证是否正确执行了guide中指示的所有步骤。还要验证app_id是否与字符串facebook_app_id中使用的相同，否则登录对话框将不使用chrome自定义选项卡");
            result = false;
        }
        return result;
    }

    /**
     * @param context 上下文
     * @return 能否取得应用配置
     */
    private boolean isAppIdConfigured(Context context) {
        return FetchedAppSettingsManager.getAppSettingsWithoutQuery(Utility.getMetadataApplicationId(context)) != null;
    }

    private boolean isChromeCustomTabsAvailable(Context context) {


        boolean isAvailable = false;

        Intent serviceIntent = new Intent(customTabsServiceAction);
        serviceIntent.setPackage(chromePackageName);
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (resolveInfos != null && ! resolveInfos.isEmpty())
        {
            isAvailable = true;
        }

        return isAvailable;
    }

    public void showToast(Context context, String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        // The y offset of 100 is in pixels, measured up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.show();
    }

    /**
     * facebook SDK 登录
     */
    public void login() {
        // Requests the public_profile and email permissions, using the activity stored by
        // initialize.
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile", "email"));
    }

        /**
     * facebook登录
     */
    private void syncFacebookUser(LoginResult loginResult,String name) {
        Log.d("facebook userName","object name:"+name);

        // Registration data is copied before login data, both from the same getToken() and
        // getUserId() values of loginResult.getAccessToken().
        HttpClientUtils.getInstance().copyRegData(loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId());
        HttpClientUtils.getInstance().copyLoginData(loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId());

        Oauth params = new Oauth();
        // loginOauth receives type 2 and the fixed nickname "Facebook"; the name read from the
        // profile is only logged here.
        params.setType( 2);
        params.setOpen_id(loginResult.getAccessToken().getUserId());
        params.setAccess_token(loginResult.getAccessToken().getToken());
        params.setNickname("Facebook");
        params.setHead_img("");

        InnerSdkManager.getInstance().loginOauth(params, new BaseServerCallback<User>() {

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                // Shows the server message on the activity stored by initialize.
                // SdkState.loginInProgress is left unchanged on this path.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                Log.d("TAG", "code" + code);
                Log.d("TAG", "msg" + msg);

            }
            @Override
            public void onSuccess(User user, String s) {

                InnerSdkManager.getInstance().onThirdPartyLogin(user, "Facebook", new BaseServerCallback() {

                    @Override
                    public void onSuccess(Object o, String s) {
                        // The logging-in flag is cleared and the activity closed only after
                        // onThirdPartyLogin reports success.
                        SdkState.loginInProgress = false;
                        activity.finish();

                    }
                });


            }
        });
    }

}
