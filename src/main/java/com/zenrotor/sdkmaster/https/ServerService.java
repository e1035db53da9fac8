/*
 * Declares the server endpoints that NetworkApi turns into an implementation with retrofit.create
 * and wraps one method at a time. Every method is a form-encoded POST whose fields come from one
 * @FieldMap, except startup, which also binds open_cnt as a separate field. Paths that start with
 * a slash resolve from the host root of the base URL, while the others are appended to the base
 * URL's path. Methods declared with a raw Result leave the payload's type unstated.
 */
package com.zenrotor.sdkmaster.https;

import com.zenrotor.sdkmaster.model.AccountInfo;
import com.zenrotor.sdkmaster.model.CheckOrder;
import com.zenrotor.sdkmaster.model.FinalPayPageResultBean;
import com.zenrotor.sdkmaster.model.ZenroTorStartUp;
import com.zenrotor.sdkmaster.model.JuanList;
import com.zenrotor.sdkmaster.model.Notice;
import com.zenrotor.sdkmaster.model.OrderInfo;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface ServerService {


    /**
     * With a leading slash and a base URL whose path is /api/, this posts to /csj/adReward at the
     * host root, not to /api/csj/adReward.
     */
    @FormUrlEncoded
    @POST("/csj/adReward")
    Call<Result> adReward(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/user/aliyun_login")
    Call<Result<User>> aliyunLogin(@FieldMap Map<String, String> params);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("/user/phone/bindSdk")
    Call<Result<User>> bindMobile(@FieldMap Map<String, String> params);

    /**
     * 视图按钮消息
     */
    @FormUrlEncoded
    @POST("/cfloat/msg/bind")
    Call<Result> bindWS(@FieldMap Map<String, String> params);

    /**
     * 绑定邮箱已登录
     */
    @FormUrlEncoded
    @POST("v8/email/bingEmail")
    Call<Result> bingEmail(@FieldMap Map<String, String> params);

    /**
     * 绑定邮箱未登录
     */
    @FormUrlEncoded
    @POST("v8/email/bingEmailByPwd")
    Call<Result> bingEmailByPwd(@FieldMap Map<String, String> params);

    /**
     * NetworkApi.checkOrder fills this map with order-product_id, order-package_name,
     * order-order_id and order-token over the device fields.
     */
    @FormUrlEncoded
    @POST("v8/order/googleCheck")
    Call<Result<CheckOrder>> checkOrder(@FieldMap Map<String, String> params);

    /**
     * 邮箱相关，注册登录绑定修改
     */

    @FormUrlEncoded
    @POST("v8/email/send")
    Call<Result> emailSend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/app/event")
    Call<Result<Object>> event(@FieldMap Map<String, String> params);

    /**
     * 忘记密码，用户名
     */

    @FormUrlEncoded
    @POST("v8/email/getpwdByName")
    Call<Result<AccountInfo>> forgetPwdWithAct(@FieldMap Map<String, String> params);

    /**
     * 忘记密码，邮箱验证码
     */
    @FormUrlEncoded
    @POST("v8/email/getpwdByCode")
    Call<Result> forgetPwdWithCode(@FieldMap Map<String, String> params);

    /**
     * 视图按钮领取消息
     */
    @FormUrlEncoded
    @POST("/cfloat/coupon/get_noget")
    Call<Result> get_uncoupon(@FieldMap Map<String, String> params);

    /**
     * 视图按钮未读消息
     */
    @FormUrlEncoded
    @POST("/cfloat/msg/get_unreads")
    Call<Result> get_unread(@FieldMap Map<String, String> params);


    /**
     * 视图按钮聊天记录
     */
    @FormUrlEncoded
    @POST("/cfloat/msg/get_unread")
    Call<Result> getMsgWS(@FieldMap Map<String, String> params);
    /**
     * The type argument is String, so the payload comes back as text rather than as a model
     * object.
     */
    @FormUrlEncoded
    @POST("v8/app/getPluginList")
    Call<Result<String>> getPluginList(@FieldMap Map<String, String> params);

    /**
     * Same response model as startup on a separate path. NetworkApi.getoaid feeds it the map
     * PhoneInfoMap builds from an oaid.
     */
    @FormUrlEncoded
    @POST("v8/app/startup_oaid")
    Call<Result<ZenroTorStartUp>> getoaid(@FieldMap Map<String, String> params);

    /**
     * 用户登录
     */

    @FormUrlEncoded
    @POST("v8/user/login")
    Call<Result<User>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/user/loginNew")
    Call<Result<User>> loginNew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/user/loginoauth")
    Call<Result<User>> loginOauth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/user/loginm")
    Call<Result<User>> loginm(@FieldMap Map<String, String> params);

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("v8/user/logout")
    Call<Result<Notice>> logout(@FieldMap Map<String, String> params);

    /**
     * NetworkApi exposes this heartbeat path as onlineLog, sending only the device fields.
     */
    @FormUrlEncoded
    @POST("v8/app/heartbeat")
    Call<Result<Object>> onlineLog(@FieldMap Map<String, String> params);

    /**
     * The Java name differs from its wrapper: NetworkApi.payPage is the method that calls
     * getPayPageData.
     */
    @FormUrlEncoded
    @POST("v8/cpay/info")
    Call<Result<PayPageResultBean>> getPayPageData(@FieldMap Map<String, String> params);

    /**
     * Receives the payway, pay_token, cp_id and has_ptb ("2" or "1") that NetworkApi.payPageResult
     * adds for an order.
     */
    @FormUrlEncoded
    @POST("v8/cpay/post")
    Call<Result<FinalPayPageResultBean>> payPageResult(@FieldMap Map<String, String> params);

    /**
     * Its map merges Order and then RoleInfo over the device fields, as built by
     * NetworkApi.preorder.
     */
    @FormUrlEncoded
    @POST("v8/cpay/preorder")
    Call<Result<OrderInfo>> preorder(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("v8/coupon/list")
    Call<Result<JuanList>> queryJuanDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/order/query")
    Call<Result<QueryOrder>> queryOrder(@FieldMap Map<String, String> params);

    /**
     * Not under v8/: relative to the base path, this posts to share/h5_get_user.
     */
    @FormUrlEncoded
    @POST("share/h5_get_user")
    Call<Result<User>> queryUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/user/fast_login")
    Call<Result<User>> quicklogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/user/regone")
    Call<Result<User>> reGone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/user/reg")
    Call<Result<User>> reg(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/user/regm")
    Call<Result<User>> regm(@FieldMap Map<String, String> params);

    /**
     * 忘记密码，修改密码
     */
    @FormUrlEncoded
    @POST("v8/email/getpwdByret")
    Call<Result> resetPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v8/sms/send")
    Call<Result> send(@FieldMap Map<String, String> params);

    /**
     * Retrofit encodes the parameters in order, so open_cnt follows the map's fields. An int
     * cannot be null, so only the map can trip Retrofit's null-value check here.
     */
    @FormUrlEncoded
    @POST("v8/app/startup")
    Call<Result<ZenroTorStartUp>> startup(@FieldMap Map<String, String> params, @Field("open_cnt") int open_cnt);

    /**
     * 上报打点
     */
    @FormUrlEncoded
    @POST("/report/tt_report")
    Call<Result> ttReport(@FieldMap Map<String, String> params);


    /**
     * Receives RoleInfo fields laid over the device fields by NetworkApi.upRole.
     */
    @FormUrlEncoded
    @POST("v8/user/uprole")
    Call<Result> upRole(@FieldMap Map<String, String> params);

    /**
     * 上传异常日志
     */
    @FormUrlEncoded
    @POST("v8/app/crash")
    Call<Result<Object>> uploadErrorLog(@FieldMap Map<String, String> params);


}
