/*
 * Builds the request parameters for each SDK server call and passes them to a Retrofit proxy of
 * ServerService, returning the unexecuted Call to the caller. Most wrappers start from a TreeMap
 * seeded with PhoneInfoMap's device fields, then add their own keys or merge model objects through
 * mergeParam, so a later entry replaces an earlier one with the same key. The single instance is
 * created lazily through SingletonHolder. Its constructor reads the server URL once, builds
 * Retrofit on the shared HttpClientUtils client and JsonHolder parser, and records that URL in
 * shared preferences. The web-page URL getters, by contrast, read the server URL again on each
 * call.
 */
package com.zenrotor.sdkmaster.https;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.game.sdk.SdkNativeConstant;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.sdkmaster.model.AccountInfo;
import com.zenrotor.sdkmaster.model.CheckOrder;
import com.zenrotor.sdkmaster.model.EmailSms;
import com.zenrotor.sdkmaster.model.Event;
import com.zenrotor.sdkmaster.model.FinalPayPageResultBean;
import com.zenrotor.sdkmaster.model.ZenroTorStartUp;
import com.zenrotor.sdkmaster.model.JuanList;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.Notice;
import com.zenrotor.sdkmaster.model.Oauth;
import com.zenrotor.sdkmaster.model.Order;
import com.zenrotor.sdkmaster.model.OrderInfo;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.utils.JsonHolder;
import com.zenrotor.sdkmaster.utils.MapUtil;
import com.zenrotor.sdkmaster.utils.PhoneInfoMap;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkApi {

    /**
     * Preference file and key under which the constructor records the URL it built Retrofit with;
     * this class only writes them and never reads them back.
     */
    private static final String SP_PLUGIN_UPDATE_API = "SP_PLUGIN_UPDATE_API";
    private static final String KEY_PLUGIN_UPDATE_API = "KEY_PLUGIN_UPDATE_API";

    /**
     * Retrofit-generated proxy. Each wrapper below returns one of its Calls without running it, so
     * the caller must execute or enqueue it, and a Retrofit Call can be run only once.
     */
    private final ServerService serverService;

    /**
     * Runs once, when SingletonHolder is first initialised. Because the URL is captured here, a
     * later change to SdkNativeConstant.serverUrl does not move the Retrofit base, although the
     * page getters below do follow it.
     */
    private NetworkApi() {
        String url = getServerUrl();

        // Retrofit rejects a base URL that does not end in a slash. Since this runs during class
        // initialisation, that failure surfaces as an ExceptionInInitializerError on the first
        // getInstance and as a NoClassDefFoundError on later calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(HttpClientUtils.getInstance().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create(JsonHolder.getInstance().getJsonParser()))
                // Answers arrive on the main thread, as Retrofit does by default on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        serverService = retrofit.create(ServerService.class);

        //保存下载的api-host
        SPUtils.getInstance(SP_PLUGIN_UPDATE_API).put(KEY_PLUGIN_UPDATE_API, url, true);
    }

    /**
     * Initialization-on-demand holder: the JVM initialises SingletonHolder, and so builds the
     * instance, exactly once and thread-safely, on the first call.
     */
    public static NetworkApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * These two agreement pages use fixed absolute URLs, so unlike the getters below they do not
     * follow the server URL.
     */
    public String userAgreementApi() {
        return "https://sdk-host.example/g1/yh3";
    }

    public String userPrivacyApi() {
        return "https://sdk-host.example/g1/ys3";
    }

    /**
     * Plain concatenation, which relies on the server URL ending in a slash, as Retrofit already
     * requires; a base ending in /api/ yields .../api/wap/forgetpwd/index.
     */
    public String getForgetPwdApi() {
    return getServerUrl() + "wap/forgetpwd/index";}

    public String getFloatApi() {
        return getServerUrl() + "cfloat/index.html";}
    public String getAgreementApi() {return getServerUrl() + "app/reg/agreement";}

    /**
     * Read fresh on every call, unlike the Retrofit base, which is fixed in the constructor.
     */
    public String getServerUrl() {
        return SdkNativeConstant.serverUrl;
    }

    /**
     * 合并设备信息与各对象的字段参数
     */
    private Map<String, String> mergeParam(Object... objects) {
        // A TreeMap keeps its keys sorted, and Retrofit writes @FieldMap entries in iteration
        // order, so the form body lists the fields alphabetically.
        Map<String, String> params = new TreeMap<>();
        // Device fields go in first so that an object field with the same key replaces them.
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        // A null varargs array, as in mergeParam((Object[]) null), yields only the device fields.
        // Objects are merged left to right, so on a shared key the last object's value is sent.
        if (null != objects)
            for (Object obj : objects) {
                params.putAll(MapUtil.format(obj));
            }
        return params;
    }

    private static class SingletonHolder {
        private static NetworkApi instance = new NetworkApi();
    }


    public Call<Result> adReward(String extra) {
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("extra", extra);

        return serverService.adReward(params);
    }

    public Call<Result<User>> aliyunLogin(String aliToken) {
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("aliToken", aliToken);
        return serverService.aliyunLogin(params);
    }

    /**
     * 绑定手机号
     */
    public Call<Result<User>> bindMobile(String token,String mobile,String code) {
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("code", code);
        return serverService.bindMobile(params);
    }

    /**
     * 视图按钮消息
     */
    public Call<Result> bindWS(String mem_id, String client_id) {
        // This map carries no device fields, only the app id from SdkNativeConstant, the two ids
        // and the fixed type member. get_uncoupon, get_unread and getMsgWS are also built without
        // device fields, from the app id plus their own ids.
        Log.d("onResponse", "bindWS");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", SdkNativeConstant.appId);
        params.put("mem_id", mem_id);
        params.put("client_id", client_id);
        params.put("type","member");
        return serverService.bindWS(params);
    }

    /**
     * 绑定邮箱已登录
     */
    public Call<Result> bingEmail(String email,String code) {
        Log.d("onResponse", "resetPassword");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("email", email);
        params.put("code", code);
        return serverService.bingEmail(params);
    }
    /**
     * 绑定邮箱未登录
     */
    public Call<Result> bingEmailByPwd(String username,String password) {
        Log.d("onResponse", "resetPassword");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("username", username);
        params.put("password", password);
        return serverService.bingEmailByPwd(params);
    }



    /**
     * The four order values go under order- prefixed keys. The argument order differs from the
     * insertion order, which has no effect because the TreeMap sorts the keys anyway.
     */
    public Call<Result<CheckOrder>> checkOrder(String product_id, String package_name, String order_token, String order_id) {
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("order-product_id", product_id);
        params.put("order-package_name", package_name);
        params.put("order-order_id", order_id);
        params.put("order-token", order_token);
        Log.d("checkOrder?", "checkOrder :" + order_id);
        return serverService.checkOrder(params);
    }

    /**
     * 邮箱相关，注册登录绑定修改
     */

    public Call<Result> emailSend(EmailSms s) {
        // String.valueOf turns s.type into text, so a type of 2 is sent as "2"; username and email
        // are put in as given.
        Log.d("onResponse", "emailSend");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("type", String.valueOf(s.type));
        params.put("username", s.username);
        params.put("email", s.email);
        return serverService.emailSend(params);
    }

    public Call<Result<Object>> event(Event event) {
        Log.d("onResponse", "event");
        Map<String, String> params = new TreeMap<>();
        // Starts from getEventInfo(event) instead of getPhoneInfo, so the body holds exactly what
        // that helper builds for the event.
        params.putAll(PhoneInfoMap.getInstance().getEventInfo(event));
        return serverService.event(params);
    }

    /**
     * 忘记密码，用户名
     */
    public Call<Result<AccountInfo>> forgetPwdWithAct(String username) {
        Log.d("onResponse", "forgetPwdWithAct");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("username", username);
        return serverService.forgetPwdWithAct(params);
    }


    /**
     * 忘记密码，邮箱验证码
     */
    public Call<Result> forgetPwdWithCode(String email, String code) {
        Log.d("onResponse", "forgetPwdWithCode");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("email", email);
        params.put("code", code);
        return serverService.forgetPwdWithCode(params);
    }
    /**
     * 视图按钮领取消息
     */
    public Call<Result> get_uncoupon(String uuid) {
        Log.d("onResponse", "get_uncoupon");
        Map<String, String> params = new TreeMap<>();
        params.put("uuid", uuid);
        params.put("app_id", SdkNativeConstant.appId);
        return serverService.get_uncoupon(params);
    }
    /**
     * 视图按钮获取未读消息
     */
    public Call<Result> get_unread(String uuid) {
        Log.d("onResponse", "get_unread");
        Map<String, String> params = new TreeMap<>();
        params.put("uuid", uuid);
        params.put("app_id", SdkNativeConstant.appId);
        return serverService.get_unread(params);
    }
    /**
     * 视图按钮获取聊天记录
     */
    public Call<Result> getMsgWS(String mem_id) {
        Log.d("onResponse", "getMsgWS");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", SdkNativeConstant.appId);
        params.put("mem_id", mem_id);
        return serverService.getMsgWS(params);
    }
    public Call<Result<String>> getPluginList() {
        Log.d("onResponse", "getPluginList");
        // The device map goes to Retrofit directly, without a TreeMap copy, so the field order
        // follows that map's own iteration order; logout, onlineLog, reGone and startUp do the
        // same.
        return serverService.getPluginList(PhoneInfoMap.getInstance().getPhoneInfo());
    }


    public Call<Result<ZenroTorStartUp>> getoaid(String oaid) {
        Log.d("onResponse", "getoaid");
        // The oaid is handed to PhoneInfoMap's one-argument overload rather than added as a key
        // here, and that map is passed on without a TreeMap copy.
        return serverService.getoaid(PhoneInfoMap.getInstance().getPhoneInfo(oaid));
    }

    /**
     * 用户登录
     */
    public Call<Result<User>> login(Mem mem) {
        Log.d("onResponse", "login");
        // Mem's fields, as MapUtil.format flattens them, are laid over the device fields.
        return serverService.login(mergeParam(mem));
    }

    /**
     * Unlike login, this takes only username and password from mem, so no other Mem field is sent.
     */
    public Call<Result<User>> loginNew(Mem mem) {
        Log.d("onResponse", "loginNew");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("username", mem.username);
        params.put("password", mem.password);
        return serverService.loginNew(params);
    }

    public Call<Result<User>> loginOauth(Oauth oauth) {
        Log.d("onResponse", "loginOauth");
        return serverService.loginOauth(mergeParam(oauth));
    }

    public Call<Result<User>> loginm(Sms sms) {
        Log.d("onResponse", "loginm");
        return serverService.loginm(mergeParam(sms));
    }

    /**
     * 注销
     */
    public Call<Result<Notice>> logout() {
        Log.d("onResponse", "logout");
        return serverService.logout(PhoneInfoMap.getInstance().getPhoneInfo());
    }

    public Call<Result<Object>> onlineLog() {
        Log.d("onResponse", "onlineLog");
        return serverService.onlineLog(PhoneInfoMap.getInstance().getPhoneInfo());
    }
    /**
     * Calls the getPayPageData endpoint. The order id travels as order-order_id, the same key that
     * queryOrder, checkOrder and payPageResult use.
     */
    public Call<Result<PayPageResultBean>> payPage(String order_id,String pay_token) {
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("order-order_id", order_id);
        params.put("pay_token", pay_token);
        return serverService.getPayPageData(params);
    }

    public Call<Result<FinalPayPageResultBean>> payPageResult(String order_id, String pay_token , String payway, boolean has_ptb,String cp_id) {
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("order-order_id", order_id);
        params.put("pay_token", pay_token);
        params.put("payway", payway);
        // has_ptb is encoded as "2" for true and "1" for false; payPageResult(id, token, way,
        // true, cp) sends has_ptb=2.
        params.put("has_ptb", has_ptb?"2":"1");
        params.put("cp_id",cp_id );
        return serverService.payPageResult(params);
    }

    public Call<Result<OrderInfo>> preorder(Order order, RoleInfo roleInfo) {
        Log.d("onResponse", "preorder");
        // roleInfo is merged after order, so where both have the same key, the role value is the
        // one sent.
        return serverService.preorder(mergeParam(order, roleInfo));
    }
    public Call<Result<JuanList>> queryJuanDetails() {
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        return serverService.queryJuanDetails(params);
    }

    public Call<Result<QueryOrder>> queryOrder(String orderId) {
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("order-order_id", orderId);
        return serverService.queryOrder(params);
    }

    public Call<Result<User>> queryUser(String access_token) {
        Log.d("onResponse", "queryUser");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        // The access_token argument is sent under the uid key.
        params.put("uid", access_token);
        return serverService.queryUser(params);
    }
    public Call<Result<User>> quicklogin(String username,String fast_login_token) {
        Log.d("onResponse", "quicklogin");

        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        // The two login values go under fast- prefixed keys beside the device fields.
        params.put("fast-username",username);
        params.put("fast-fast_login_token", fast_login_token);
        return serverService.quicklogin(params);
    }
    public Call<Result<User>> reGone() {
        Log.d("onResponse", "reGone");
        return serverService.reGone(PhoneInfoMap.getInstance().getPhoneInfo());}
    public Call<Result<User>> reg(Mem mem) {
        Log.d("onResponse", "reg");
        return serverService.reg(mergeParam(mem));
    }

    public Call<Result<User>> regm(Sms sms, Mem mem) {
        Log.d("onResponse", "regm");
        // mem is merged after sms, so its fields win on clashing keys.
        return serverService.regm(mergeParam(sms, mem));
    }

    /**
     * 忘记密码，修改密码
     */
    public Call<Result> resetPassword(String new_password, String re_new_password) {
        Log.d("onResponse", "resetPassword");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("new_password", new_password);
        params.put("re_new_password", re_new_password);
        return serverService.resetPassword(params);
    }

    public Call<Result> send(Sms sms) {
        Log.d("onResponse", "send");
        return serverService.send(mergeParam(sms));
    }

    public Call<Result<ZenroTorStartUp>> startUp(int open_cnt) {
        Log.d("onResponse", "startUp");
        // open_cnt is not put in the map; ServerService.startup binds it as its own @Field. If the
        // device map ever held an open_cnt key, both values would be written to the form.
        return serverService.startup(PhoneInfoMap.getInstance().getPhoneInfo(), open_cnt);
    }

    /**
     * 上报打点
     */
    public Call<Result> ttReport(String mem_id, String type, String order_id, float money) {
        Log.d("onResponse", "ttReport");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        params.put("app_id", SdkNativeConstant.appId);
        params.put("mem_id", mem_id);
        params.put("type", type);
        params.put("order_id", order_id);
        // Appending to "" uses Float.toString, so 6f is sent as "6.0" and 0.1f as "0.1".
        params.put("money", money+"");
        params.put("extra","aaa");
        // Logs the whole parameter map, device fields included, just before the Call is created.
        Log.d("ttReport", String.valueOf(params));
        return serverService.ttReport(params);
    }


    public Call<Result> upRole(RoleInfo roleInfo) {
        Log.d("onResponse", "upRole");
        // All of RoleInfo's fields, as MapUtil.format renders them, are laid over the device
        // fields.
        return serverService.upRole(mergeParam(roleInfo));
    }

    /**
     * 上传异常日志
     */
    public Call<Result<Object>> uploadErrorLog(String msg) {
        Log.d("onResponse", "uploadErrorLog");
        Map<String, String> params = new TreeMap<>();
        params.putAll(PhoneInfoMap.getInstance().getPhoneInfo());
        // crash-active is always the literal activity; only crash-msg varies between calls.
        params.put("crash-active", "activity");
        params.put("crash-msg", msg);
        return serverService.uploadErrorLog(params);
    }

}
