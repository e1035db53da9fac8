/*
 * Sends device, login, registration, order and custom-event reports as form POSTs to
 * SdkNativeConstant.reportUrl plus a copyFbData path, and posts purchase tokens to a configurable
 * pay URL whose JSON reply goes to a listener. One process-wide instance is built lazily through
 * getInstance. Its constructor first decides whether logging is on, then builds the shared
 * OkHttpClient with network-check, signing, retry and optional logging interceptors. setmContext
 * must be called before any report or payment, since appid, getPhoneId and postPayHttp read
 * mContext. Each report falls back to a locally stored generated id when no OAID is available, and
 * every request is enqueued, so results arrive on OkHttp's background threads.
 */
package com.zenrotor.sdkmaster.https;

import app.core.common.util.DeviceIds;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.game.sdk.SdkNativeConstant;
import com.game.sdk.util.prefs.PhoneIdStore;
import com.zenrotor.gamesdk.HuoApplication;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.gson.Gson;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.RetryIntercepter;
import com.zenrotor.sdkmaster.model.SignInterceptor;
import com.zenrotor.sdkpay.googlePay.PayPostData;

import java.io.IOException;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtils {

    /**
     * Set only through setmContext and null until then, so every method that reads it needs that
     * call first.
     */
    private Context mContext;
    private OkHttpClient httpClient;
    /**
     * Target URL of postPayHttp, supplied by setPayUrl.
     */
    private String payUrl;
    /**
     * Receives parsed pay results and must be set before postPayHttp gets a JSON reply.
     */
    private HttpClientUtils.onListenPay onListenPay;
    /**
     * Only its value at construction time decides whether the logging interceptor is added.
     */
    private boolean netDebug = false; // 是否开启请求打印功能

    /**
     * Reads the APP_ID entry from the application's manifest meta-data as text. Only
     * NameNotFoundException is caught, and in that case the empty string is returned. Each report
     * calls this again rather than caching the value.
     */
    private String appid() {
        String appId = "";
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            appId = applicationInfo.metaData.get("APP_ID").toString(); // app id

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appId;
    }

    private void checkLogOpen() {
        // Logging is turned on only when the named activity of a separate app exists on the
        // device. In that case WebView remote debugging is also enabled on releases newer than
        // KitKat.
        boolean appInstalled = ActivityUtils.isActivityExists("com.zenrotor.openlogapp", "com.zenrotor.openlogapp.MainActivity");

        if (appInstalled) {
            Log.e("zenrotorV8", "log is open!");
            LogUtils.getConfig().setLogSwitch(true);
            netDebug = true;

            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            LogUtils.getConfig().setLogSwitch(false);
        }

    }


    /**
     * 静态内部类持有单例
     */
    private static class SingletonHolder {
        /**
         * Created when getInstance first touches the holder class, so the constructor and its log
         * check run once per process, guarded by class initialisation.
         */
        private static HttpClientUtils instance = new HttpClientUtils();
    }

    public static HttpClientUtils getInstance() {
        return SingletonHolder.instance;
    }

    private HttpClientUtils() {

        // Must run before the builder so that netDebug is known when choosing whether to add
        // logging. Calling setNetDebug later does not change the already built client.
        checkLogOpen();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 无网络时直接抛出异常
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // This interceptor is added first, so an offline call fails at once, before the
                // signing and retry interceptors run.
                if (!NetworkUtils.isConnected()) {
                    throw new NoNetworkException();
                }
                return chain.proceed(chain.request());
            }
        });
        // 签名拦截器
        builder.addInterceptor(new SignInterceptor());
        // 失败重试机制
        builder.addInterceptor(new RetryIntercepter(3));

        if (netDebug) {
            // 请求信息打印
            PostmanHttpLoggingInterceptor loggingInterceptor = new PostmanHttpLoggingInterceptor();
            loggingInterceptor.setLevel(PostmanHttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        // All three timeouts are 30 seconds. This client is shared by the copy reports, but
        // registerData and postPayHttp build their own.
        httpClient = builder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Exposes the shared client so other code can issue calls through the same interceptor chain.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * 获取phoneid的方法
     *
     * @return phoneid
     */
    private String getPhoneId() {
        // 获取持久化存储中的phoneid，"0"表示尚未生成
        String phoneid = PhoneIdStore.get(mContext, mContext.getPackageName());
        // A new id is the current epoch milliseconds followed by six letters picked at random from
        // stringSource. For example, 123456789 plus "kQzaPb" gives "123456789kQzaPb". It is saved
        // under the package name, so later calls read back the same value.
        if (phoneid == "0") {
            // 用系统时间+随机生成6个字符的字符串，尽量避免重复
            // 系统时间
            long millis = new Date().getTime();
            // 随机生成的字符串
            String randomStr = "";
            String stringSource = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBN";// 生成字符串的来源
            Random random = new Random();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < 6; i++) {
                int number = random.nextInt(stringSource.length());// 产生的随机数在指定的范围内

                buffer.append(stringSource.charAt(number));// 将产生的字符添加到字符缓冲器buffer中
            }
            randomStr = buffer.toString();
            phoneid = millis + randomStr;
            PhoneIdStore.save(mContext, mContext.getPackageName(), phoneid);
        }

        return phoneid;
    }

    /**
     * 上报自定义事件数据
     *
     * @param username 用户名
     * @param uid      用户id
     */

    @NotProguard
    public void copyCustomData(String username, String uid, String type, String value, CustomDataCallback callback) {
        // The token from InnerSdkManager is sent as appsflyer_id, and ip, imei and idfa come from
        // DeviceIds without null replacement.
        String AppsFlyerId = InnerSdkManager.getInstance().getOauthToken();
        String mOAID = HuoApplication.getOaid();
        String mImei = DeviceIds.getImei();
        String ip = DeviceIds.getIp();
        String mIdFa = DeviceIds.getIdfa();
        RequestBody requestBody;

        // Without an OAID, the stored or newly generated id from getPhoneId is sent as deviceId.
        if (mOAID == null) {
            mOAID = getPhoneId();
        }
        requestBody = new FormBody.Builder()
                .add("deviceId", mOAID)
                .add("username", username)
                .add("productId", appid())
                .add("channelCode", "1")
                .add("uid", uid)
                .add("ip", ip)
                .add("imei", mImei)
                .add("idfa", mIdFa)
                .add("type", type)
                .add("value", value)
                .add("appsflyer_id", AppsFlyerId)
                .add("platform", "1")
                .build();
        Log.i("copyLoginData", requestBody.toString());
        final Request request = new Request.Builder()
                .url(SdkNativeConstant.reportUrl + "copyFbData/copyCustomData")
                .post(requestBody)
                .build();

        // The callback gets true for any HTTP response, including error statuses, and false only
        // when the call itself fails with an IOException. A null callback is skipped.
        httpClient.newCall(request).enqueue(new Callback() {
            private void handleCallback(boolean success, CustomDataCallback callback) {
                if (callback != null) {
                    callback.onCustomDataCopied(success);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleCallback(false, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("copyLoginData", request.toString());

                android.os.Message msg = android.os.Message.obtain();
                msg.what = 1;
                //得到服务端返回信息
                String message = response.body().string();
                msg.obj = message;
                String responseBody = msg.obj.toString();
                Log.i("copyLoginData", responseBody.toString());
                handleCallback(true, callback);

            }
        });

    }


    /**
     * Uses the same form and flow as copyCustomData, except that the address is sent as loginIp
     * and there is no type or value. The caller gets no result, and failures are ignored.
     */
    @NotProguard
    public void copyLoginData(String username, String uid) {
        String AppsFlyerId = InnerSdkManager.getInstance().getOauthToken();
        String mOAID = HuoApplication.getOaid();
        String mImei = DeviceIds.getImei();
        String ip = DeviceIds.getIp();
        String mIdFa = DeviceIds.getIdfa();
        RequestBody requestBody;

        if (mOAID == null) {
            mOAID = getPhoneId();
        }

        requestBody = new FormBody.Builder()
                .add("deviceId", mOAID)
                .add("username", username)
                .add("productId", appid())
                .add("channelCode", "1")
                .add("uid", uid)
                .add("loginIp", ip)
                .add("imei", mImei)
                .add("idfa", mIdFa)
                .add("appsflyer_id", AppsFlyerId)
                .add("platform", "1")
                .build();

        Log.i("copyLoginData", requestBody.toString());

        final Request request = new Request.Builder()
                .url(SdkNativeConstant.reportUrl + "copyFbData/copyLoginData")
                .post(requestBody)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("copyLoginData", request.toString());

                android.os.Message msg = android.os.Message.obtain();
                msg.what = 1;
                msg.obj = response.body().string();
                String responseBody = msg.obj.toString();
                Log.i("copyLoginData", responseBody.toString());
            }
        });


    }


    /**
     * Unlike the other reports, each caller value and looked-up id that may be null is replaced by
     * the empty string before the form is built. idfa, productOrderNo and channelOrderNo are
     * always sent empty.
     */
    @NotProguard
    public void copyOrderData(String username, String uid, String orderNo, String money_type, String amount, String orderSubject, String serverName, String roleName) {


        String mOAID = HuoApplication.getOaid();
        if (mOAID == null) {
            mOAID = getPhoneId();
        }

        String ip = DeviceIds.getIp();
        if (ip == null) {
            ip = "";
        }

        String AppsFlyerId = InnerSdkManager.getInstance().getOauthToken();
        if (AppsFlyerId == null) {
            AppsFlyerId = "";
        }

        String mImei = DeviceIds.getImei();
        if (mImei == null) {
            mImei = "";
        }

        RequestBody requestBody = new FormBody.Builder()
                .add("deviceId", mOAID)
                .add("username", username != null ? username : "")
                .add("productId", appid())
                .add("channelCode", "1")
                .add("uid", uid != null ? uid : "")
                .add("orderNo", orderNo != null ? orderNo : "")
                .add("money_type", money_type != null ? money_type : "")
                .add("amount", amount != null ? amount : "")
                .add("productOrderNo", "")
                .add("channelOrderNo", "")
                .add("orderSubject", orderSubject != null ? orderSubject : "")
                .add("serverName", serverName != null ? serverName : "")
                .add("roleName", roleName != null ? roleName : "")
                .add("imei", mImei)
                .add("idfa", "")
                .add("appsflyer_id", AppsFlyerId)
                .add("platform", "1")
                .add("ip", ip)
                .build();

        Log.i("copyOrderData", "Request Body: " + requestBody.toString());

        final Request request = new Request.Builder()
                .url(SdkNativeConstant.reportUrl + "copyFbData/copyOrderData")
                .post(requestBody)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; nothing is reported back to the caller.
                Log.e("copyOrderData", "Request failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is only logged; its body is closed unread.
                if (!response.isSuccessful()) {
                    Log.e("copyOrderData", "Unexpected response code: " + response.code());
                    response.close();
                    return;
                }

                // Reached only for 2xx responses, whose body is read once and logged.
                String responseBody = response.body().string();
                Log.i("copyOrderData", "Response: " + responseBody);

                android.os.Message msg = android.os.Message.obtain();
                msg.what = 1;
                msg.obj = responseBody;

            }
        });
    }


    /**
     * 上报注册信息
     *
     * @param username 用户名
     * @param uid      用户id
     */

    @NotProguard
    public void copyRegData(String username, String uid) {
        Log.i("copyRegData","kaishihuoqushuju");
        String AppsFlyerId = InnerSdkManager.getInstance().getOauthToken();
        String mOAID = HuoApplication.getOaid();
        String mImei = DeviceIds.getImei();
        String ip = DeviceIds.getIp();
        String mIdFa = DeviceIds.getIdfa();
        RequestBody requestBody;

        if (mOAID == null) {
            mOAID = getPhoneId();
        }

        // The address goes out as regIp; otherwise the form matches copyLoginData.
        requestBody = new FormBody.Builder()
                .add("deviceId", mOAID)
                .add("username", username)
                .add("productId", appid())
                .add("channelCode", "1")
                .add("uid", uid)
                .add("regIp", ip)
                .add("imei", mImei)
                .add("idfa", mIdFa)
                .add("appsflyer_id", AppsFlyerId)
                .add("platform", "1")
                .build();
        Log.i("copyRegData", requestBody.toString());

        final Request request = new Request.Builder()
                .url(SdkNativeConstant.reportUrl + "copyFbData/copyRegData")
                .post(requestBody)
                .build();
        // Failures are dropped silently, and a response is read and logged whatever its status.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("copyRegData", request.toString());

                android.os.Message msg = android.os.Message.obtain();
                msg.what = 1;
                //得到服务端返回信息
                String message = response.body().string();

                msg.obj = message;
                String responseBody = msg.obj.toString();

                Log.i("copyRegData", responseBody.toString());
            }
        });

    }


    /**
     * Reports the device itself. imei, imsi, androidId and activeIp are sent empty, and
     * channelCode is "123" rather than the "1" used by the other reports.
     */
    @NotProguard
    public void registerData() {
        String mOAID = HuoApplication.getOaid();
        if (mOAID == null) {
            mOAID = getPhoneId();
        }
        Log.i("registerData", "mOAID:" + mOAID);
        RequestBody requestBody = null;
        requestBody = new FormBody.Builder()
                .add("deviceId", mOAID)
                .add("osName", "android")
                .add("platform", "1")
                .add("imei", "")
                .add("imsi", "")
                .add("androidId", "")
                .add("productId", appid())
                .add("channelCode", "123")
                .add("activeIp", "")
                .build();
        Log.i("registerData", requestBody.toString());
        final Request request = new Request.Builder()
                .url(SdkNativeConstant.reportUrl + "copyFbData/copyDeviceData")
                .post(requestBody)
                .build();
        // This local client shadows the shared field, so the request skips the network check,
        // signing, retry and logging interceptors and uses OkHttp's default timeouts.
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("registerData", request.toString());
                android.os.Message msg = android.os.Message.obtain();
                msg.what = 1;
                //得到服务端返回信息
                String message = response.body().string();
                msg.obj = message;
            }
        });
    }


    /**
     * Must be called before postPayHttp, whose request uses payUrl as its URL.
     */
    @NotProguard
    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    /**
     * Supplies the Context read by appid, getPhoneId and postPayHttp; the singleton keeps this
     * reference for its lifetime.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isNetDebug() {
        return netDebug;
    }

    /**
     * Changes only the flag; whether logging is used was fixed when the client was built.
     */
    public void setNetDebug(boolean netDebug) {
        this.netDebug = netDebug;
    }

    /**
     * 支付结果回调接口
     */
    public interface onListenPay {
        /**
         * Called on OkHttp's callback thread with the parsed reply, whose token field holds the
         * token that was sent.
         */
        void onPay(PayPostData result);
    }

    public void setOnListenPay(HttpClientUtils.onListenPay onListenPay) {
        this.onListenPay = onListenPay;
    }

    /**
     * Posts the purchase token and order details as a form to payUrl using its own default
     * OkHttpClient, so the shared interceptors do not apply. mContext, payUrl and onListenPay must
     * be set first.
     */
    public void postPayHttp(final String token, String product_id, String server_id, String name, String itemname, String quantity, String money, String pritype) {

        String packagename;
        packagename = mContext.getPackageName(); //获取包名

        RequestBody requestBody = null;

        requestBody = new FormBody.Builder()
                .add("token", token)
                .add("package_name", packagename)
                .add("product_id", product_id)
                .add("server_id", server_id)
                .add("name", name)
                .add("itemname", itemname)
                .add("quantity", quantity)
                .add("money", money)
                .add("pritype", pritype)
                .build();
        // The token is masked in this log line, while the other fields are written as given.
        Log.i("postPayHttp3", "token:***  package_name:" + packagename + "  product_id:"
                + product_id + "  server_id:" + server_id + "  name:" + name
                + "  itemname:" + itemname + "  quantity:" + quantity + "  money:" + money + "  pritype:" + pritype);

        final Request request = new Request.Builder()
                .header("Content-Type", "application/json")
                .url(payUrl)
                .post(requestBody)
                .build();

        OkHttpClient httpClient = new OkHttpClient();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("postPayFailed", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("postPayHttp", request.toString());
                android.os.Message msg = android.os.Message.obtain();
                msg.what = 1;
                //得到服务端返回信息
                String message = response.body().string();
                msg.obj = message;
                Log.i("postPayHttp1", msg.obj.toString());
                Gson gson = new Gson();
                try {
                    // A reply that is not a JSON object throws JSONException here and is printed,
                    // and the listener is not called for it.
                    new JSONObject(msg.obj.toString()); //校验返回信息是否为json格式

                    PayPostData payPostData = gson.fromJson(msg.obj.toString(), PayPostData.class);
                    // Overwrites any token in the reply with the one sent, so the listener
                    // receives the token of this purchase.
                    payPostData.setToken(token);
                    Log.i("postPayHttp2 ", "" + payPostData.getPay_status());
                    Log.i("postPayHttp2", payPostData.getStatus());
                    Log.i("postPayHttp2", payPostData.getToken() == null ? null : "token:***");
                    onListenPay.onPay(payPostData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Result hook for copyCustomData. success reflects only whether an HTTP response arrived, not
     * its status code.
     */
    public interface CustomDataCallback {
        void onCustomDataCopied(boolean success);
    }

}
