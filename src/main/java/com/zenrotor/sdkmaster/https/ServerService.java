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

import i.b_2;
import i.q.c_2;
import i.q.d_2;
import i.q.e_2;
import i.q.o;

import java.util.Map;

/**
 * One method per server route, each taking the whole flat parameter map built in NetworkApi. Some
 * paths start with "/" and some do not; keep each exactly as written. Method names and paths do
 * not line up: getMsgWS maps to ".../get_unread" while get_unread maps to ".../get_unreads".
 */
public interface ServerService {


    @e_2
    @o("/csj/adReward")
    b_2<Result> adReward(@d_2 Map<String, String> params);

    @e_2
    @o("v8/user/aliyun_login")
    b_2<Result<User>> aliyunLogin(@d_2 Map<String, String> params);

    /**
     * 绑定手机号
     */
    @e_2
    @o("/user/phone/bindSdk")
    b_2<Result<User>> bindMobile(@d_2 Map<String, String> params);

    /**
     * 视图按钮消息
     */
    @e_2
    @o("/cfloat/msg/bind")
    b_2<Result> bindWS(@d_2 Map<String, String> params);

    /**
     * 绑定邮箱已登录
     */
    @e_2
    @o("v8/email/bingEmail")
    b_2<Result> bingEmail(@d_2 Map<String, String> params);

    /**
     * 绑定邮箱未登录
     */
    @e_2
    @o("v8/email/bingEmailByPwd")
    b_2<Result> bingEmailByPwd(@d_2 Map<String, String> params);

    /**
     * The method name and the path differ; this is the googleCheck route.
     */
    @e_2
    @o("v8/order/googleCheck")
    b_2<Result<CheckOrder>> checkOrder(@d_2 Map<String, String> params);

    /**
     * 邮箱相关，注册登录绑定修改
     */

    @e_2
    @o("v8/email/send")
    b_2<Result> emailSend(@d_2 Map<String, String> params);

    @e_2
    @o("v8/app/event")
    b_2<Result<Object>> event(@d_2 Map<String, String> params);

    /**
     * 忘记密码，用户名
     */

    @e_2
    @o("v8/email/getpwdByName")
    b_2<Result<AccountInfo>> forgetPwdWithAct(@d_2 Map<String, String> params);

    /**
     * 忘记密码，邮箱验证码
     */
    @e_2
    @o("v8/email/getpwdByCode")
    b_2<Result> forgetPwdWithCode(@d_2 Map<String, String> params);

    /**
     * 视图按钮领取消息
     */
    @e_2
    @o("/cfloat/coupon/get_noget")
    b_2<Result> get_uncoupon(@d_2 Map<String, String> params);

    /**
     * 视图按钮未读消息
     */
    @e_2
    @o("/cfloat/msg/get_unreads")
    b_2<Result> get_unread(@d_2 Map<String, String> params);


    /**
     * 视图按钮聊天记录
     */
    @e_2
    @o("/cfloat/msg/get_unread")
    b_2<Result> getMsgWS(@d_2 Map<String, String> params);
    @e_2
    @o("v8/app/getPluginList")
    b_2<Result<String>> getPluginList(@d_2 Map<String, String> params);

    @e_2
    @o("v8/app/startup_oaid")
    b_2<Result<ZenroTorStartUp>> getoaid(@d_2 Map<String, String> params);

    /**
     * 用户登录
     */

    @e_2
    @o("v8/user/login")
    b_2<Result<User>> login(@d_2 Map<String, String> params);

    @e_2
    @o("v8/user/loginNew")
    b_2<Result<User>> loginNew(@d_2 Map<String, String> params);

    @e_2
    @o("v8/user/loginoauth")
    b_2<Result<User>> loginOauth(@d_2 Map<String, String> params);

    @e_2
    @o("v8/user/loginm")
    b_2<Result<User>> loginm(@d_2 Map<String, String> params);

    /**
     * 注销
     */
    @e_2
    @o("v8/user/logout")
    b_2<Result<Notice>> logout(@d_2 Map<String, String> params);

    /**
     * NetworkApi.onlineLog calls this heartbeat route.
     */
    @e_2
    @o("v8/app/heartbeat")
    b_2<Result<Object>> onlineLog(@d_2 Map<String, String> params);

    /**
     * Called from NetworkApi.payPage under a different name.
     */
    @e_2
    @o("v8/cpay/info")
    b_2<Result<PayPageResultBean>> getPayPageData(@d_2 Map<String, String> params);

    /**
     * Receives has_ptb already encoded as "2" or "1".
     */
    @e_2
    @o("v8/cpay/post")
    b_2<Result<FinalPayPageResultBean>> payPageResult(@d_2 Map<String, String> params);

    @e_2
    @o("v8/cpay/preorder")
    b_2<Result<OrderInfo>> preorder(@d_2 Map<String, String> params);


    /**
     * NetworkApi sends only device info to this route.
     */
    @e_2
    @o("v8/coupon/list")
    b_2<Result<JuanList>> queryJuanDetails(@d_2 Map<String, String> params);

    @e_2
    @o("v8/order/query")
    b_2<Result<QueryOrder>> queryOrder(@d_2 Map<String, String> params);

    /**
     * This route sits under share/ rather than v8/ and reads the token from "uid".
     */
    @e_2
    @o("share/h5_get_user")
    b_2<Result<User>> queryUser(@d_2 Map<String, String> params);

    @e_2
    @o("v8/user/fast_login")
    b_2<Result<User>> quicklogin(@d_2 Map<String, String> params);

    @e_2
    @o("v8/user/regone")
    b_2<Result<User>> reGone(@d_2 Map<String, String> params);

    @e_2
    @o("v8/user/reg")
    b_2<Result<User>> reg(@d_2 Map<String, String> params);

    @e_2
    @o("v8/user/regm")
    b_2<Result<User>> regm(@d_2 Map<String, String> params);

    /**
     * 忘记密码，修改密码
     */
    @e_2
    @o("v8/email/getpwdByret")
    b_2<Result> resetPassword(@d_2 Map<String, String> params);

    @e_2
    @o("v8/sms/send")
    b_2<Result> send(@d_2 Map<String, String> params);

    /**
     * The only method with an argument besides the map; open_cnt is passed separately from it.
     */
    @e_2
    @o("v8/app/startup")
    b_2<Result<ZenroTorStartUp>> startup(@d_2 Map<String, String> params, @c_2("open_cnt") int open_cnt);

    /**
     * 上报打点
     */
    @e_2
    @o("/report/tt_report")
    b_2<Result> ttReport(@d_2 Map<String, String> params);


    @e_2
    @o("v8/user/uprole")
    b_2<Result> upRole(@d_2 Map<String, String> params);

    /**
     * 上传异常日志
     */
    @e_2
    @o("v8/app/crash")
    b_2<Result<Object>> uploadErrorLog(@d_2 Map<String, String> params);


}
