/*
 * Singleton that runs a game SDK session: startup, login, logout, payment, role reporting and
 * in-app update download. init stores the host activity and init listener, starts the payment,
 * Firebase and device-info helpers, and loads the native SDK. StartUpCallback moves the native
 * result onto the main looper, and startUpRequest then either queues an update dialog or enables
 * analytics and reports init success. Login results arrive through handleLoginResult,
 * switchAccount or onThirdPartyLogin and set the shared user, which later toolbar, payment and
 * data-copy calls read. Listener callbacks are posted to the main looper through runMainThread,
 * and state such as the activity, user, flags and static tap timestamps is shared across all of
 * these paths.
 */
package com.zenrotor.sdkmaster.inner;

import com.game.sdk.SdkNativeConstant;
import core.base.common.util.DialogUtil;
import core.base.common.util.log.ErrorLogStore;
import core.base.data.SdkSession;
import core.base.data.report.EventReporter;
import core.base.data.report.SessionResetEvent;
import events.bus.core.EventDispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.game.sdk.SdkNativeApi;
import com.game.sdk.storage.TokenStore;
import com.game.sdk.account.storage.AccountHistoryStore;
import com.game.sdk.account.GuestAccountStore;
import com.game.sdk.so.SdkNative;
import com.game.sdk.so.SoCallback;
import com.google.gson.JsonSyntaxException;
import com.zenrotor.facebookSDK.FacebookSdkManager;
import com.zenrotor.gamesdk.HuoApplication;
import com.zenrotor.gamesdk.SdkInitHelper;
import com.zenrotor.gamesdk.SdkState;
import com.zenrotor.gamesdk.YLSDK;
import com.zenrotor.gamesdk.listener.OnDialogListener;
import com.zenrotor.gamesdk.listener.OnInitSdkListener;
import com.zenrotor.gamesdk.listener.OnLoginListener;
import com.zenrotor.gamesdk.listener.OnLogoutListener;
import com.zenrotor.gamesdk.listener.OnPaymentListener;
import com.zenrotor.gamesdk.listener.SubmitRoleInfoCallBack;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.LoginErrorMsg;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.gamesdk.model.PangolinSDKVideo;
import com.zenrotor.gamesdk.model.PaymentCallbackInfo;
import com.zenrotor.gamesdk.model.PaymentErrorMsg;
import com.zenrotor.gamesdk.model.RoleInfo;
import com.zenrotor.googleSDK.GoogleLoginManager;
import com.zenrotor.gson.Gson;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.model.CheckOrder;
import com.zenrotor.sdkmaster.model.EmailSms;
import com.zenrotor.sdkmaster.model.FloatInfo;
import com.zenrotor.sdkmaster.model.ZenroTorStartUp;
import com.zenrotor.sdkmaster.model.InnerAuthInfo;
import com.zenrotor.sdkmaster.model.JuanDetails;
import com.zenrotor.sdkmaster.model.JuanList;
import com.zenrotor.sdkmaster.model.Mem;
import com.zenrotor.sdkmaster.model.Notice;
import com.zenrotor.sdkmaster.model.Oauth;
import com.zenrotor.sdkmaster.model.Order;
import com.zenrotor.sdkmaster.model.OrderInfo;
import com.zenrotor.sdkmaster.model.PayPageResultBean;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.model.Sms;
import com.zenrotor.sdkmaster.model.UpInfo;
import com.zenrotor.sdkmaster.model.User;
import com.zenrotor.sdkmaster.ui.activity.FloatMenuWebActivity;
import com.zenrotor.sdkmaster.ui.activity.MasterActivity;
import com.zenrotor.sdkmaster.ui.view.ToolBar;
import com.zenrotor.sdkmaster.utils.DialogSDKUpdateUtil;
import com.zenrotor.sdkmaster.utils.Logger;
import com.zenrotor.sdkmaster.utils.PhoneInfoMap;
import com.zenrotor.sdkpay.googlePay.FirebaseManger;
import com.zenrotor.sdkpay.googlePay.GoogleSdkManager;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the toolbar's user-center listener, so a tap on the floating toolbar's user-center
 * button lands in onUserCenter.
 */
public class InnerSdkManager implements ToolBar.OnToolBarUserCenterListener {

    /**
     * Key passed to AppsFlyer by initAppsFlyer only when the caller gives an empty key.
     */
    private static final String DEFAULT_APPSFLYER_KEY = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * What codes handled by updateHandler: the dialog message carries the download URL in obj, the
     * size message carries a byte count in arg1, and the tips message carries the dialog text in
     * obj.
     */
    public static final int MSG_UPDATE_DIALOG = 1001;
    public static final int MSG_DOWNLOAD_PROGRESS = 1002;
    public static final int MSG_DOWNLOAD_SUCCESS = 1003;
    public static final int MSG_DOWNLOAD_FAILED = 1004;
    public static final int MSG_DOWNLOAD_SIZE = 1005;
    public static final int MSG_UPDATE_TIPS = 1006;
    // The downloaded update APK is kept in the app's own files and handed to the installer through the app's FileProvider
    private static final String UPDATE_DIR = "updateAPK/";
    /**
     * Sits inside UPDATE_DIR. downloadUpdateApk writes this path and openApkInstaller reads it, so
     * both must keep using the same constant.
     */
    private static final String UPDATE_APK_PATH = "updateAPK/app_sdjtest.apk";
    private static boolean initFlag;
    /**
     * Filled from the startup response's hb_time on every successful startUpRequest.
     */
    public static int heartbeatTime;
    /**
     * Static tap timestamps for a 300 ms debounce, shared by all calls in the process;
     * startPayment and startPaymentWithListener share lastPayClickTime, so a tap on one can block
     * the other.
     */
    private static long lastPayClickTime;
    /**
     * Set to true by both payment entry points before any validation runs.
     */
    private static boolean payInProgress;
    private static long lastLoginClickTime;
    private static long lastBindClickTime;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    /**
     * Text shown in the update dialog. It is picked from updateTips or a default when the dialog
     * message is handled, and a later MSG_UPDATE_TIPS message overwrites it.
     */
    private String updateDialogMessage;
    /**
     * Copied into each login callback and into submitted role info when non-null;
     * notifyLogoutSuccess sets it back to null.
     */
    private String ddm;
    private String extraData;
    private String oauthToken;
    /**
     * Set by startUpRequest from the update info's content before the update dialog message is
     * sent.
     */
    String updateTips;
    /**
     * Holds the account and password joined by a comma, as written by setLoginAccount.
     */
    String loginAccount;
    /**
     * Current logged-in user, set by handleLoginResult and onThirdPartyLogin. refreshToolBarTips,
     * getUserId, switchAccount, copyCustomData and finishLogin read its fields directly, so they
     * need a completed login first.
     */
    private User user;
    String accountName;
    /**
     * Set from user.mem_id in finishLogin and sent with the Facebook checkout event in
     * notifyOrderChecked.
     */
    private String memId;
    private ToolBar toolBar;
    public boolean bindingFlag;
    public String bindingTips;
    private int appType;
    private int displayWidth;
    private int displayHeight;
    private BillingClient billingClient;
    private PurchasesUpdatedListener billingListener;
    /**
     * Notice and floatInfo are copied from the user object in handleLoginResult.
     */
    private Notice notice;
    private FloatInfo floatInfo;
    /**
     * Host activity set by init and replaced by initAppLog. checkInitialized throws while it is
     * null, and the toast, intent and app-name helpers all use it.
     */
    private Activity activity;
    private OnInitSdkListener initListener;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private OnPaymentListener paymentListener;
    private SubmitRoleInfoCallBack submitRoleCallback;
    /**
     * appLogEnabled and turboEnabled turn true only after the matching init runnable has run on
     * the main looper, and every analytics call checks them first.
     */
    private boolean appLogEnabled;
    private boolean turboEnabled;
    /**
     * When true, a successful native load goes on to the server startup request; when false, init
     * succeeds as soon as the native load succeeds.
     */
    boolean loginRequired = true;
    /**
     * Set by initFacebook; gates the Facebook registration and checkout events.
     */
    public boolean facebookEnabled = false;
    private String sdkVersion = "1.0.7";
    private boolean loggedIn = false;
    /**
     * Blocks a second init while one is pending; notifyInitSuccess and notifyInitError both clear
     * it.
     */
    private boolean initInProgress = false;
    public boolean gameStarted = false;

    /**
     * Main-looper handler that runs both the update messages and every runnable passed to
     * runMainThread, so those run in the order they were posted. recycle clears its queue.
     */
    public Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_DIALOG:
                    // The download URL is captured here so the dialog's download button can use it
                    // later.
                    final String url = (String) msg.obj;
                    if (!TextUtils.isEmpty(updateTips)) {
                        updateDialogMessage = updateTips;
                    } else {
                        updateDialogMessage = "修复重要更新，维护游戏稳定！";
                    }
                    DialogSDKUpdateUtil.showDialog(activity, updateDialogMessage, new DialogSDKUpdateUtil.OnDownListener() {
                        @Override
                        public void down() {
                            // The download runs on its own thread and reports back only through
                            // MSG_DOWNLOAD_* messages on this handler.
                            downloadUpdateApk(url);

                        }
                    });
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    Logger.e("down", "success");
                    DialogSDKUpdateUtil.dismissDialog();
                    // The installer opens only after the progress dialog is dismissed.
                    openApkInstaller(activity);
                    break;
                case MSG_DOWNLOAD_PROGRESS:
                    // downloadProgress is written by the download thread, and the value is read
                    // when the message is handled, so several queued messages can show the same
                    // percentage.
                    DialogSDKUpdateUtil.setProgress(downloadProgress);
                    break;
                case MSG_DOWNLOAD_FAILED:
                    Logger.e("down", "fail");
                    DialogSDKUpdateUtil.dismissDialog();
                    Toast.makeText(activity, "更新失敗，下次更新", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_DOWNLOAD_SIZE:
                    // The total size from arg1 is stored and logged; the progress bar uses
                    // downloadProgress instead.
                    downloadTotalSize = msg.arg1;
                    Logger.e("down", "all size:" + downloadTotalSize);
                    break;
                case MSG_UPDATE_TIPS:
                    updateDialogMessage = (String) msg.obj;
                    break;
            }
        }
    };
    /**
     * Percentage from 0 to 100, recomputed after each chunk read in downloadUpdateApk.
     */
    private int downloadProgress = 0;
    /**
     * Set by notifyInitSuccess and cleared by notifyInitError. openLoginPage checks it, while
     * checkInitialized checks initSucceeded instead.
     */
    private boolean initialized = false;
    public boolean pendingLogin = false;
    private int downloadTotalSize = 0;
    private int downloadedSize = 0;
    /**
     * Second main-looper handler, used only by postToUi, which StartUpCallback uses to leave the
     * native callback thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true when startup completes or when loginRequired is false, and set false on a native
     * load error. checkInitialized(true) returns it, so it gates logout, role upload and payment.
     */
    boolean initSucceeded = false;
    /**
     * Stamped when init success is delivered. upRoleInfo subtracts it from the current time to get
     * online time.
     */
    private long sessionStartTime = 0;

    /**
     * Reads the stored error logs on a new thread and returns early when there are none. The logs
     * are cleared only in the success callback, so a failed upload leaves them for the next
     * startup.
     */
    private static void uploadErrorLogsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String logs = ErrorLogStore.getInstance().readLogs();
                if (TextUtils.isEmpty(logs)) {
                    return;
                }
                NetworkApi.getInstance().uploadErrorLog(logs).enqueue(new LogServerCallback(){
                    @Override
                    public void onSuccess(Object data, String msg) {
                        ErrorLogStore.getInstance().clearLogs();
                    }
                });
            }
        }).start();
    }

    /**
     * Needs an activity. Any existing toolbar is recycled first so only one is on screen, and the
     * badge refresh then reads user, so this must run after a login has set it. finishLogin calls
     * it 500 ms after login.
     */
    public void showToolBar() {
        if (activity != null) {
            if (toolBar != null) {
                toolBar.recycle();
                toolBar = null;
            }
            toolBar = new ToolBar(activity, 1);
            toolBar.setOnToolBarUserCenterListener(this);
            toolBar.show();
            refreshToolBarTips();
        }
    }

    /**
     * Needs init success to have been delivered. Otherwise it shows a toast through getAppContext,
     * which still needs init to have stored an activity.
     */
    public void openLoginPage() {
        if (initialized) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    // Ignore repeated taps within 300 ms
                    if (System.currentTimeMillis() - lastLoginClickTime <= 300) {
                        // The timestamp is refreshed even on a rejected tap, so steady tapping
                        // stays blocked: taps at 0, 200 and 400 ms start the screen only at 0,
                        // because 200 minus 0 and 400 minus 200 are both within 300.
                        lastLoginClickTime = System.currentTimeMillis();
                        Toast.makeText(activity, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    lastLoginClickTime = System.currentTimeMillis();
                    Intent loginIntent = new Intent(activity, MasterActivity.class);
                    loginIntent.setAction("com.xdw.hs.login");
                    loginIntent.putExtra("com.xdw.hs.logout", false);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Nothing is started when the host activity itself was launched with the login
                    // action, which avoids stacking a second login screen on top of it.
                    if (activity.getIntent() != null) {
                        if ("com.xdw.hs.login".equals(activity.getIntent().getAction())) {
                            return;
                        }
                    }
                    activity.startActivity(loginIntent);
                }
            });
        } else {
            Toast.makeText(getAppContext(), "初始化尚未完成，请稍后再试！", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Chains two requests. The coupon count is only fetched after the unread-message count
     * succeeds, and each reply's msg is parsed as an integer, with any value above zero switching
     * that badge on. Errors are ignored and leave the badges as they were. The toolbar is checked
     * for null in each reply because it can be recycled while a request is pending.
     */
    public void refreshToolBarTips() {
        final String uuid = user.uuid;
        getInstance().getUnreadCount(uuid, new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                if (toolBar != null) {
                    if (Integer.parseInt(msg) > 0) {
                        toolBar.setWSIMTips(true);
                    } else {
                        toolBar.setWSIMTips(false);
                    }
                }
                getInstance().getUncoupon(uuid, new BaseServerCallback() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        if (toolBar != null) {
                            if (Integer.parseInt(msg) > 0) {
                                toolBar.setCpTips(true);
                            } else {
                                toolBar.setCpTips(false);
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
            }

            @Override
            protected void onError(int code, String msg) {

            }
        });
    }

    /**
     * Delivers on the main looper and does nothing when submitRoleInfo has not stored a callback.
     */
    public void notifySubmitSuccess() {
        if (submitRoleCallback != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    submitRoleCallback.submitSuccess();
                }
            });
        }
    }

    /**
     * Opens the float-menu web page at the URL from NetworkApi, with the flag that stops the back
     * key from closing it.
     */
    @Override
    public void onUserCenter() {
        Log.e("ZZZ", "inner-----点击用户中心！！！");
        String floatApi = NetworkApi.getInstance().getFloatApi();
        Intent toMyCouponIntent = new Intent(activity, FloatMenuWebActivity.class);
        toMyCouponIntent.putExtra("url", floatApi);
        toMyCouponIntent.putExtra("forbid_back_close", true);
        activity.startActivity(toMyCouponIntent);
    }

    public int getAppType() {
        return appType;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getAccountName() {
        return accountName;
    }

    @NotProguard
    public void recycle() {
        // Pending update messages and posted runnables are removed first, so none of them run
        // during teardown.
        updateHandler.removeCallbacksAndMessages(null);
        recycleToolBar();
        DialogUtil.release();
        System.exit(0);
        GoogleSdkManager.getInstance().recycle();
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final InnerSdkManager INSTANCE = new InnerSdkManager();
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs after the caller
     * returns.
     */
    @NotProguard
    public void runMainThread(Runnable run) {
        updateHandler.post(run);
    }

    /**
     * Only logs and clears the logged-in flag. Tokens, toolbar and listeners are not touched.
     */
    public void onUserLogout() {
        System.out.println("ddm_huosu_sdk 用户取消登录");

        loggedIn = false;
    }

    /**
     * Local logout that clears the flag, third-party sessions and the stored token without any
     * server call and without notifying the logout listener; logout(int) is the variant that
     * reports to the listener.
     */
    public void logout() {
        onUserLogout();
        signOutThirdParty();
        TokenStore.clearToken();
    }

    /**
     * Signs out of whichever provider the stored login type names. Facebook logout runs only while
     * its current access token exists and has not expired. In every case the stored type is reset
     * to the default "youlong" afterwards.
     */
    private void signOutThirdParty() {
        String loginType = GuestAccountStore.getInstance(getInstance().getActivity()).getLoginType();
        Log.d("onHFLogout", "onHFLogout: " + loginType);
        if (loginType.equals("Facebook")) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                LoginManager.getInstance().logOut();
            }
        } else if (loginType.equals("Google")) {
            GoogleLoginManager.getInstance().signOut();
        }
        GuestAccountStore.getInstance(getInstance().getActivity()).saveLoginType("youlong");
    }

    /**
     * Reports logout type 1 straight to the listener without any server call.
     */
    public void notifyLogout() {
        notifyLogoutSuccess(1, "200", "退出成功");
    }

    /**
     * checkInitialized throws if init never stored an activity, and returns quietly when startup
     * has not succeeded. Otherwise it clears the global login-in-progress flag and runs a server
     * logout of type 1.
     */
    public void requestLogout() {
        if (!checkInitialized(true)) {
            return;
        }
        EventReporter.getInstance().report(EventReporter.EVENT_LOGOUT, null);
        SdkState.loginInProgress = false;
        logout(1);
    }

    /**
     * The helper is prepared before the native load starts; this first load passes reload false.
     */
    public void initGameServices() {
        SdkInitHelper.getInstance().prepare();

        initNativeSdk(false);
    }

    /**
     * Forwards page lifecycle only to the analytics SDKs that have finished init.
     */
    public void onPagePause() {
        if (appLogEnabled) {
            AppLog.onPause(activity);
        }
        if (turboEnabled) {
            TurboAgent.onPagePause(activity);
        }
    }

    public void onPageResume() {
        if (toolBar != null) {
            // The floating toolbar is collapsed each time the page resumes.
            toolBar.collapse();
        }
        if (appLogEnabled) {
            AppLog.onResume(activity);
        }
        if (turboEnabled) {
            TurboAgent.onPageResume(activity);
        }
    }

    public void onIdle() {
    }

    public void onCustomEvent(String event) {
    }

    public void doNothing() {
        runMainThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Runs on the main looper: server logout, toolbar removal, then a SessionResetEvent on the
     * default event bus for any subscriber.
     */
    public void resetSession() {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                requestLogout();
                recycleToolBar();
                EventDispatcher.getDefault().post(new SessionResetEvent());
            }
        });
    }

    /**
     * Both the activity and the toolbar must be set; otherwise nothing happens.
     */
    public void recycleToolBar() {

        if (activity != null && toolBar != null) {
            toolBar.recycle();
            toolBar = null;
        }
    }

    private InnerSdkManager() {

    }

    public static InnerSdkManager getInstance() {

        return InstanceHolder.INSTANCE;
    }


    public String getUpdateTips() {
        return updateTips;
    }

    public String getDdm() {
        return ddm;
    }

    public FloatInfo getFloatInfo() {
        return floatInfo;
    }

    /**
     * When no account has been stored, the literal "user,pwd" is returned, never null or empty.
     */
    public String getLoginAccount() {
        return TextUtils.isEmpty(loginAccount) ? "user,pwd" : loginAccount;
    }

    public Notice getNotice() {
        return notice;
    }

    public OnInitSdkListener getInitListener() {
        return initListener;
    }

    public void setDdm(String ddm) {
        this.ddm = ddm;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Needs the activity stored by init; calling it before init fails.
     */
    public Context getAppContext() {
        return activity.getApplicationContext();
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public String getToken() {
        return TokenStore.getToken();
    }

    /**
     * Needs a logged-in user.
     */
    public String getUserId() {
        return user.mem_id;
    }

    public String getAppName() {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public void notifySubmitFail(final String msg) {
        if (submitRoleCallback != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    submitRoleCallback.submitFail(msg);
                }
            });
        }
    }

    // Receives the result of loading the native SDK and continues initialisation on the UI handler
    class StartUpCallback implements SoCallback {

        /**
         * True when this load was started by a startup response's toggle. startUpRequest receives
         * it so a reload does not trigger another reload.
         */
        private final boolean reload;
        private final InnerSdkManager outer;

        StartUpCallback(InnerSdkManager outer, boolean reload) {
            this.outer = outer;

            this.reload = reload;

        }

        @Override
        public void onSuccess() {
            // Native results may arrive on another thread, so init continues on the main looper.
            outer.postToUi(new SuccessRunnable(this));
        }

        @Override
        public void onError(int code, String msg) {
            // Cleared on the calling thread at once, before the error reaches the listener.
            outer.initSucceeded = false;
            outer.postToUi(new FailureRunnable(this, code, msg));
        }

        class SuccessRunnable implements Runnable {
            private final StartUpCallback callback;

            SuccessRunnable(StartUpCallback callback) {

                this.callback = callback;
            }

            @Override
            public void run() {
                // With loginRequired the server startup request decides success; without it init
                // is reported right away with code "200".
                if (callback.outer.loginRequired) {
                    startUpRequest(callback.reload);
                } else {
                    callback.outer.initSucceeded = true;
                    callback.outer.notifyInitSuccess("200", "初始化成功！");
                }
            }
        }

        class FailureRunnable implements Runnable {
            private final StartUpCallback callback;
            private final int code;
            private final String msg;

            FailureRunnable(StartUpCallback callback, int code, String msg) {

                this.callback = callback;
                this.code = code;
                this.msg = msg;
            }

            @Override
            public void run() {
                callback.outer.notifyInitError(String.valueOf(code), msg);
            }
        }
    }

    /**
     * Sends the value from SdkNative.a to the startup endpoint. On a reply it stores heartbeat
     * time, user token and OAuth list. It then either queues the update dialog or uploads old
     * error logs, starts both analytics SDKs and reports init success. A null reply body reports
     * "-1", and a request error reports its code as text.
     */
    private void startUpRequest(final boolean reload) {
        int openCount = SdkNative.a(activity);
        NetworkApi.getInstance()
                .startUp(openCount)
                .enqueue(new BaseServerCallback<ZenroTorStartUp>() {
                    @Override
                    public void onSuccess(ZenroTorStartUp data, String msg) {
                        if (data != null) {
                            heartbeatTime = data.getHb_time();
                            SdkSession.userToken = data.getUser_token();
                            SdkSession.oauthList = data.getOauth_list();
                            UpInfo upInfo = data.getUp_info();
                            // Toggle 2 on the first pass calls SdkNative.b and loads the native
                            // SDK again with reload true, which leads to a second startup request.
                            // This reply's update or success handling below still runs as well.
                            if (2 == data.getToggle() && !reload) {
                                SdkNative.b(activity);
                                initNativeSdk(true);

                            }
                            // An update with status 1 and a non-empty URL stores the tips and
                            // queues the dialog. Init success is not reported on this branch.
                            if (upInfo != null && 1 == upInfo.getUp_status() && !TextUtils.isEmpty(upInfo.getUrl())) {
                                if (!TextUtils.isEmpty(upInfo.getUrl())) {
                                    String tips = upInfo.getContent();
                                    setUpdateTips(tips);
                                    Message message = updateHandler.obtainMessage();
                                    message.what = MSG_UPDATE_DIALOG;
                                    message.obj = upInfo.getUrl();
                                    updateHandler.sendMessage(message);
                                }
                            } else {
                                // hasLogs is read before reset is called, so the upload decision
                                // uses the state found at startup.
                                boolean hasLogs = ErrorLogStore.getInstance().hasLogs();
                                ErrorLogStore.getInstance().reset();
                                if (hasLogs) {
                                    uploadErrorLogs();
                                }
                                // Both analytics inits and notifyInitSuccess go through
                                // runMainThread in this order, so the listener hears of success
                                // only after AppLog and Turbo are marked enabled.
                                initAppLog(activity, SdkNativeConstant.appId, SdkNativeConstant.subChannel);
                                initTurboAgent(activity, SdkNativeConstant.appId, getAppName(), SdkNativeConstant.subChannel);
                                initSucceeded = true;
                                notifyInitSuccess("200", "初始化成功！");
                            }
                        } else {
                            notifyInitError("-1", "初始化失败");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        notifyInitError(code + "", msg);
                    }
                });
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    /**
     * Needs startup success and a network connection. It parses the role JSON, stamps online time,
     * stores the re-serialised JSON in SdkSession, and uploads it, reporting through
     * notifySubmitSuccess or notifySubmitFail. With Turbo on, event 2 is sent as role creation and
     * event 3 as a level-up.
     */
    public void upRoleInfo(String roleJson) {
        if (!checkInitialized(true)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(activity, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        Gson gson = new Gson();
        RoleInfo roleInfo = null;
        try {
            roleInfo = gson.fromJson(roleJson, RoleInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Online time is milliseconds since init success: init at 1,000 and upload at 61,000 gives
        // 60,000.
        roleInfo.setOnlineTime(System.currentTimeMillis() - sessionStartTime);
        SdkSession.roleJson = gson.toJson(roleInfo);

        final RoleInfo finalRoleInfo = roleInfo;
        NetworkApi.getInstance().upRole(roleInfo).enqueue(new BaseServerCallback() {
            @Override
            public void onError(int code, String msg) {
                notifySubmitFail(msg);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                notifySubmitSuccess();

                if (turboEnabled) {
                    if (finalRoleInfo.getEvent() == 2) {
                        TurboAgent.onGameCreateRole(finalRoleInfo.getRole_name());
                    } else if (finalRoleInfo.getEvent() == 3) {
                        TurboAgent.onGameUpgradeRole(finalRoleInfo.getRole_level());
                    }
                }
            }
        });
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Package-level entry point for the background error-log upload.
     */
    static void uploadErrorLogs() {
        uploadErrorLogsAsync();
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }

    /**
     * Reports an init event on each call, so a toggle-driven reload reports it a second time. The
     * callback carries the reload flag forward.
     */
    private void initNativeSdk(boolean reload) {
        EventReporter.getInstance().report(EventReporter.EVENT_INIT, null);
        SdkNativeApi.init(activity.getApplicationContext(), 2, reload, new StartUpCallback(this, reload));
    }

    /**
     * The caller's callback receives the order status directly.
     */
    public void queryOrder(String orderId, BaseServerCallback<QueryOrder> callback) {
        NetworkApi.getInstance()
                .queryOrder(orderId)
                .enqueue(callback);
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * Overwrites the current user's member id and both tokens in place, saves the token, then
     * finishes login the same way as a password login. A user must already be set.
     */
    public void switchAccount(String memId, String token, BaseServerCallback callback) {
        LogUtils.d("selectAccountLogin_before_mem_id", user.mem_id);

        user.mem_id = memId;
        user.cp_user_token = user.user_token = token;

        LogUtils.d("selectAccountLogin_after_mem_id", memId);
        TokenStore.setToken(user.user_token);
        SdkSession.userToken = user.user_token;
        finishLogin(callback);
    }

    public void queryPurchaseHistory(CustomPayParam customPayParam) {
        GoogleSdkManager.getInstance().queryPurchaseHistoryAsync(customPayParam);
    }

    /**
     * Joined with a comma, so getLoginAccount returns a single "account,password" string.
     */
    public void setLoginAccount(String user, String pwd) {
        this.loginAccount = user + "," + pwd;
    }

    /**
     * Throws whenever no activity is set, whatever the argument. With requireInit false it returns
     * true; with true it returns initSucceeded.
     */
    private boolean checkInitialized(boolean requireInit) {
        if (activity == null) {
            throw new RuntimeException("请在调用initSdk方法后调用此方法！");
        }
        return !requireInit || initSucceeded;
    }

    public void resetPassword(String new_password, String re_new_password, BaseServerCallback callback) {
        NetworkApi.getInstance()
                .resetPassword(new_password, re_new_password)
                .enqueue(callback);
    }

    /**
     * Builds the game's login callback from the current user, plus ddm and uuid. Real-name data is
     * copied only when auth_info exists, and isAuthentication is true only for status 2. The
     * callback goes out through onLoginCallback, the login event is reported with the member id
     * and token as JSON, and the caller's callback goes to the reporter. The toolbar is shown 500
     * ms later on updateHandler.
     */
    private void finishLogin(final BaseServerCallback callback) {
        LogincallBack loginCB = new LogincallBack(user.mem_id, user.uid, user.cp_user_token);
        loginCB.ddm = getInstance().getDdm();
        loginCB.uuid = user.uuid;
        memId = user.mem_id;
        InnerAuthInfo authInfo = user.auth_info;
        if (authInfo != null) {
            loginCB.authInfo.isAuthentication = authInfo.getStatus() == 2;
            loginCB.authInfo.realname = user.auth_info.getRealName();
            loginCB.authInfo.idNumber = user.auth_info.getId_card();
            loginCB.authInfo.birthday = user.auth_info.getBirthday();
        }

        onLoginCallback(loginCB);
        EventReporter.getInstance().report(EventReporter.EVENT_LOGIN, true, new com.google.gson.Gson().toJson(new Mem(user.mem_id, user.user_token)), callback);
        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToolBar();
                Log.e("float", "show");
            }
        }, 500L);
    }

    /**
     * Order of checks: 300 ms debounce, JSON parse, field validation, which also fills defaults
     * into payParam, then init. A parse failure leaves payParam null, and validation rejects it.
     * After a preorder succeeds, the server order id and pay token go to requestPayPage; any
     * failure goes to notifyPaymentError with the price.
     */
    public void startPayment(Activity activity, String jsonStr) {
        if (System.currentTimeMillis() - lastPayClickTime <= 300) {
            lastPayClickTime = System.currentTimeMillis();
            Toast.makeText(activity, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
            return;
        }
        lastPayClickTime = System.currentTimeMillis();
        payInProgress = true;
        Gson gson = new Gson();
        CustomPayParam payParam = null;
        try {
            payParam = gson.fromJson(jsonStr, CustomPayParam.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (!validatePayParams(payParam)) {
            // Price 0 is reported because payParam may be null here.
            notifyPaymentError(-1, "参数错误：" + jsonStr, 0);
            return;
        }
        if (!checkInitialized(true)) {
            // payParam is non-null here because validation passed.
            notifyPaymentError(-1, "支付调用失败", payParam.getProduct_price());
            return;
        }
        // The order is built only from validated fields, so the defaults filled in by validation
        // (currency, description, ext) are sent.
        final Order order = new Order();
        order.setCp_order_id(payParam.getCp_order_id());
        order.setCurrency(payParam.getCurrency());
        order.setProduct_price(payParam.getProduct_price());
        order.setProduct_id(payParam.getProduct_id());
        order.setProduct_name(payParam.getProduct_name());
        order.setProduct_desc(payParam.getProduct_desc());
        order.setExt(payParam.getExt());

        EventReporter.getInstance().report(EventReporter.EVENT_PAY, jsonStr);

        NetworkApi.getInstance()
                .preorder(order, payParam.getRole())
                .enqueue(new BaseServerCallback<OrderInfo>() {
                    @Override
                    public void onError(int code, String msg) {

                        LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                        notifyPaymentError(code, msg, order.getProduct_price());
                    }

                    @Override
                    public void onSuccess(OrderInfo data, String msg) {
                        requestPayPage(data.getOrder_id(), data.getPay_token(), order.getProduct_price());
                    }
                });
    }

    /**
     * The FileProvider authority is the package name plus ".fileprovider", which must match the
     * provider the app declares. setType and setData each clear the other on an Intent, so the
     * final setDataAndType is what leaves both set. The read-grant flag lets the installer open
     * the private file. Any failure is only printed.
     */
    public static void openApkInstaller(Context context) {
        try {
            File apkFile = new File(context.getFilesDir(), UPDATE_APK_PATH);
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setType("application/vnd.android.package-archive");
            intent.setData(apkUri);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUnreadCount(String uuid, BaseServerCallback callback) {
        NetworkApi.getInstance().get_unread(uuid).enqueue(callback);
    }

    /**
     * On a new thread it GETs the URL with 5-second connect and read timeouts and accepts only
     * status 200. It creates the directory, then streams into the APK file in 1 KB chunks, sending
     * a progress message after each read. A non-200 status or any exception sends
     * MSG_DOWNLOAD_FAILED.
     */
    public void downloadUpdateApk(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    if (connection.getResponseCode() == 200) {
                        int contentLength = connection.getContentLength();
                        InputStream inputStream = connection.getInputStream();
                        File dir = new File(activity.getFilesDir(), UPDATE_DIR);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        File apkFile = new File(activity.getFilesDir(), UPDATE_APK_PATH);
                        FileOutputStream outputStream = new FileOutputStream(apkFile);
                        byte[] buffer = new byte[1024];
                        int total = 0;
                        while (true) {
                            int read = inputStream.read(buffer);
                            total += read;
                            // The percentage is taken from the header length: with 2,048 bytes
                            // expected, the first 1,024 bytes give 50.
                            downloadProgress = (int) ((float) total / contentLength * 100.0F);
                            updateHandler.sendEmptyMessage(MSG_DOWNLOAD_PROGRESS);
                            // read returns -1 at end of stream, which ends the loop with a success
                            // message; the progress message for that read has already been sent.
                            if (read <= 0) {
                                updateHandler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                                outputStream.close();
                                inputStream.close();
                                return;
                            }
                            outputStream.write(buffer, 0, read);
                        }
                    } else {
                        updateHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                    }
                } catch (Exception e) {
                    updateHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setFloatInfo(FloatInfo floatInfo) {
        this.floatInfo = floatInfo;
    }

    /**
     * Runs the runnable on mainHandler, so it executes on the main looper after the caller
     * returns.
     */
    public void postToUi(Runnable r) {
        this.mainHandler.post(r);
    }

    /**
     * Looks up the order. A status of "2" is reported as success, with the message chosen by
     * whether the cp status is also "2". Any other status reports failMsg, and a query error
     * reports the server message. Both paths cast context to Activity and finish it, so callers
     * must pass an Activity.
     */
    public void checkPaymentResult(final Context context, final String orderId, final float amount, final String failMsg) {
        getInstance().queryOrder(orderId, new BaseServerCallback<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder data, String msg) {
                Log.d("zenrotor2", "===============查询支付结果===data=" + data.toString() + "==msg==" + msg);
                if ("2".equals(data.getStatus())) {
                    if ("2".equals(data.getCpStatus())) {
                        getInstance().notifyPaymentSuccess("支付成功", amount, data, orderId);
                    } else {
                        getInstance().notifyPaymentSuccess("支付成功，等待处理", amount, data, orderId);
                    }
                } else {
                    getInstance().notifyPaymentError(-1, failMsg, amount);
                }
                ((Activity) context).finish();
            }

            @Override
            protected void onError(int code, String msg) {
                getInstance().notifyPaymentError(-1, msg, amount);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Needs a logged-in user for the uuid; the current account name goes along with the key and
     * value.
     */
    public void copyCustomData(String key, String value, HttpClientUtils.CustomDataCallback callback) {
        String accountName = getAccountName();
        String uuid = user.uuid;
        HttpClientUtils.getInstance().copyCustomData(accountName, uuid, key, value, callback);
    }

    public void setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(OnLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setPaymentListener(OnPaymentListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    /**
     * Replaces the payment listener at once, then works on the main looper. The parameters are
     * copied through JSON, and the debounce, validation, init check and preorder run on that copy.
     * After a preorder succeeds, Google Play billing opens with the caller's original param and
     * the server order id.
     */
    public void startPaymentWithListener(final CustomPayParam payParam, OnPaymentListener paymentListener) {
        this.paymentListener = paymentListener;
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String jsonStr = gson.toJson(payParam);
                Log.i("getSkuList", String.valueOf(payParam.getProduct_id()));
                if (System.currentTimeMillis() - lastPayClickTime <= 300) {
                    lastPayClickTime = System.currentTimeMillis();
                    Toast.makeText(activity, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
                    return;
                }
                lastPayClickTime = System.currentTimeMillis();
                payInProgress = true;

                CustomPayParam param = null;
                try {
                    param = gson.fromJson(jsonStr, CustomPayParam.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (!validatePayParams(param)) {
                    notifyPaymentError(-1, "参数错误：" + jsonStr, 0);

                    return;
                }

                if (!checkInitialized(true)) {
                    notifyPaymentError(-1, "支付调用失败", param.getProduct_price());

                    return;
                }

                final Order order = new Order();
                order.setCp_order_id(param.getCp_order_id());
                order.setCurrency(param.getCurrency());
                order.setProduct_price(param.getProduct_price());
                order.setProduct_id(param.getProduct_id());
                order.setProduct_name(param.getProduct_name());
                order.setProduct_desc(param.getProduct_desc());
                order.setExt(param.getExt());

                EventReporter.getInstance().report(EventReporter.EVENT_PAY, jsonStr);

                NetworkApi.getInstance()
                        .preorder(order, param.getRole())
                        .enqueue(new BaseServerCallback<OrderInfo>() {
                            @Override
                            public void onError(int code, String msg) {
                                LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                                notifyPaymentError(code, msg, order.getProduct_price());
                            }

                            @Override
                            public void onSuccess(OrderInfo data, String msg) {
                                GoogleSdkManager.getInstance().openPay(payParam, data.getOrder_id());
                            }
                        });
            }
        });
    }

    /**
     * Fetches the coupon list and opens the pay page for each entry whose id equals cpId, with
     * that entry's title and price. With no match no page opens.
     */
    private void queryJuanAndPay(final int cpId, final PayPageResultBean data) {
        NetworkApi.getInstance().queryJuanDetails().enqueue(new BaseServerCallback<JuanList>() {
            @Override
            public void onSuccess(JuanList juanList, String msg) {
                for (JuanDetails juan : juanList.getList()) {
                    if (cpId == juan.getId()) {
                        String title = juan.getTitle();
                        float parValue = juan.getPrice();
                        openPayPage(activity, data.getProduct_name(), data, title, parValue, cpId);
                    }

                }
            }
        });
    }

    /**
     * Gets the pay-page data for a preordered order. A cp_id of 0 opens the page with title "sdk"
     * and price 0; any other id first looks up that coupon. Errors are reported with the preorder
     * amount.
     */
    private void requestPayPage(String orderId, String payToken, final float amount) {
        NetworkApi.getInstance().payPage(orderId, payToken).enqueue(new BaseServerCallback<PayPageResultBean>() {
            @Override
            public void onSuccess(final PayPageResultBean data, String msg) {
                int cpId = data.getCp_id();
                if (cpId != 0) {
                    queryJuanAndPay(cpId, data);
                } else {
                    openPayPage(activity, data.getProduct_name(), data, "sdk", 0, 0);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                LogUtils.e("preorder fail code=" + code + " msg=" + msg);
                notifyPaymentError(code, msg, amount);
            }
        });


    }

    /**
     * Packs the pay-page data, title, price and coupon id into a pay-action intent. Nothing starts
     * when the host activity itself was launched with the pay action.
     */
    private void openPayPage(Context context, String productName, PayPageResultBean payPageResultBean, String title, float price, int cp_id) {
        Intent payIntent = new Intent(context, MasterActivity.class);
        payIntent.putExtra("data", payPageResultBean);
        payIntent.putExtra("product_name", productName);
        payIntent.putExtra("title", title);
        payIntent.putExtra("price", price);
        payIntent.putExtra("cp_id", cp_id);
        payIntent.setAction("com.xdw.hs.pay");
        payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (activity.getIntent() != null) {
            if ("com.xdw.hs.pay".equals(activity.getIntent().getAction())) {
                return;
            }

        }
        context.startActivity(payIntent);
    }

    /**
     * On the main looper it also replaces the stored activity with the one given, then enables
     * AppLog and sets appLogEnabled only after AppLog.init returns.
     */
    public void initAppLog(final Activity sdkActivity, final String appId, final String installChannel) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                activity = sdkActivity;
                InitConfig config = new InitConfig(appId, installChannel);
                config.setUriConfig(0);
                config.setEnablePlay(true);
                config.setAbEnable(true);
                config.setAutoStart(true);
                AppLog.init(activity, config);
                appLogEnabled = true;
            }
        });
    }

    /**
     * The OAID is read from HuoApplication each time the agent asks for it, not once at init.
     * Debug output is turned on in this config.
     */
    public void initTurboAgent(final Activity sdkActivity, final String appId, final String appName, final String channel) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                TurboConfig config = TurboConfig.TurboConfigBuilder.create(sdkActivity)
                        .setAppId(appId)
                        .setAppName(appName)
                        .setAppChannel(channel)
                        .setOAIDProxy(new OAIDProxy() {
                            @Override
                            public String getOAID() {
                                return HuoApplication.getOaid();
                            }
                        })
                        .setEnableDebug(true)
                        .build();
                TurboAgent.init(config);
                turboEnabled = true;
            }
        });
    }

    public void onVideoAd(PangolinSDKVideo videoEntity) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Ignored until AppLog has been enabled by initAppLog.
     */
    public void setHeaderInfo(HashMap<String, Object> headerInfo) {
        if (appLogEnabled) {
            AppLog.setHeaderInfo(headerInfo);

        }
    }

    /**
     * The conversion listener only logs attribution data. After init and start, the AppsFlyer
     * device UID is stored as the OAuth token, so getOauthToken returns it afterwards.
     */
    public void initAppsFlyer(Context context, String apikey) {
        Log.i("init appsflyer", "appsflyer");
        AppsFlyerConversionListener conversionChangeListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {
                for (String attrName : conversionDataMap.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionDataMap.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        String key = apikey.isEmpty() ? DEFAULT_APPSFLYER_KEY : apikey;
        AppsFlyerLib.getInstance().init(key, conversionChangeListener, context);
        AppsFlyerLib.getInstance().start(context);
        String appsDeviceID = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        getInstance().setOauthToken(appsDeviceID);
    }

    /**
     * Reports a login event before the request. The server reply goes only to the caller's
     * callback; handleLoginResult is not called from here.
     */
    public void loginNew(Mem mem, BaseServerCallback callback) {
        EventReporter.getInstance().report(EventReporter.EVENT_LOGIN, null);
        NetworkApi.getInstance()
                .loginNew(mem)
                .enqueue(callback);
    }

    /**
     * On the main looper it stamps the session start used for role online time, clears the
     * in-progress guard, marks init done and calls the listener that init stored.
     */
    public void notifyInitSuccess(final String code, final String sign) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                sessionStartTime = System.currentTimeMillis();
                initInProgress = false;
                initialized = true;
                initListener.initSuccess(code, sign);
            }
        });
    }

    public void sendSms(Sms sms, BaseServerCallback callback) {
        NetworkApi.getInstance().send(sms).enqueue(callback);
    }

    public void forgetPasswordWithCode(String account, String code, BaseServerCallback callback) {
        NetworkApi.getInstance().forgetPwdWithCode(account, code).enqueue(callback);
    }

    public void reGone(BaseServerCallback<User> callback) {
        NetworkApi.getInstance().reGone().enqueue(callback);
    }

    /**
     * Runs only when a logout listener is set. It removes the toolbar, clears ddm and the AppLog
     * user id, and then tells the listener. Code 2 also reopens the login screen with the logout
     * extra set.
     */
    public void notifyLogoutSuccess(final int code, final String sign, final String msg) {
        if (logoutListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    recycleToolBar();
                    ddm = null;
                    if (appLogEnabled) {
                        AppLog.setUserUniqueID(null);
                    }
                    logoutListener.logoutSuccess(code, sign, msg);
                    if (code == 2) {
                        Intent restartIntent = new Intent(activity, MasterActivity.class);
                        restartIntent.setAction("com.xdw.hs.login");
                        restartIntent.putExtra("com.xdw.hs.logout", true);
                        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(restartIntent);
                        recycleToolBar();
                    }

                }
            });
        }
    }

    /**
     * Refuses to run while a previous init is pending. It stores the activity and listener, then
     * starts Google billing, the Firebase app-open event, device info, the native SDK load, the
     * guest account and data registration. The result arrives later on the listener through
     * notifyInitSuccess or notifyInitError.
     */
    public void init(Activity activity, OnInitSdkListener initListener) {
        Log.i("print", "AppsFlyer");
        if (initInProgress) {
            System.out.println("ddm_huosu_sdk 已在初始化防止重复调用");
            return;
        }
        initInProgress = true;
        this.activity = activity;
        this.initListener = initListener;
        HttpClientUtils.getInstance().setmContext(activity);
        // turboEnabled can only be true here if an earlier init in this process already enabled
        // Turbo, so a repeat init sends an app-active event.
        if (turboEnabled) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    TurboAgent.onAppActive();
                }
            });
        }
        GoogleSdkManager.getInstance().initGoogPay(activity);
        FirebaseManger.getInstance().appOpen();
        PhoneInfoMap.getInstance().getPhoneInfo();
        initGameServices();
        GuestAccountStore.getInstance(activity).ensureAccount();
        HttpClientUtils.getInstance().registerData();
    }

    private void getUncoupon(String uuid, BaseServerCallback callback) {
        NetworkApi.getInstance().get_uncoupon(uuid).enqueue(callback);
    }

    /**
     * Sets the flag before starting the Facebook SDK, so later login and checkout events are sent.
     */
    public void initFacebook(Activity activity) {
        facebookEnabled = true;
        FacebookSdkManager.getInstance().initialize(activity);
    }

    /**
     * appId is passed to initAppsFlyer as its key, so an empty value falls back to the default
     * key.
     */
    public void attachAppsFlyer(final Activity activity, String appId) {
        getInstance().initAppsFlyer(activity, appId);
    }

    /**
     * Reports a login event and sends the account login; the reply goes only to the caller's
     * callback.
     */
    public void login(Mem mem, BaseServerCallback callback) {
        EventReporter.getInstance().report(EventReporter.EVENT_LOGIN, null);
        NetworkApi.getInstance()
                .login(mem)
                .enqueue(callback);
    }

    public void bindEmail(String email, String code, BaseServerCallback callback) {
        NetworkApi.getInstance()
                .bingEmail(email, code)
                .enqueue(callback);
    }

    public void loginOauth(Oauth oauth, BaseServerCallback callback) {
        EventReporter.getInstance().report(EventReporter.EVENT_LOGIN, null);
        NetworkApi.getInstance()
                .loginOauth(oauth)
                .enqueue(callback);
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false: network, saved
     * token, null param, order id, price, product id, name. A price of exactly 0 is rejected, but
     * a negative one passes. On success it fills defaults into the param: currency "CNY",
     * description copied from the name, and ext set to a single space.
     */
    private boolean validatePayParams(CustomPayParam payParam) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(activity, "网络连接错误，请检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!TokenStore.hasToken()) {
            Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (payParam == null) {
            Toast.makeText(activity, "参数错误！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (payParam.getCp_order_id() == null) {
            Toast.makeText(activity, "订单号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (payParam.getProduct_price() == 0) {
            Toast.makeText(activity, "商品价格不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Price with more than two decimals is only logged; the value is kept as is
            float productPrice = payParam.getProduct_price();
            // 9.999f gives about 999.9 minus 999, which is above zero, so the log line is written.
            if ((productPrice * 100) - ((int) (productPrice * 100)) > 0) {
                LogUtils.d("checkPayParams", "价格不合理，多于两位小数,已经去掉");
                payParam.setProduct_price(productPrice);
            }
        }
        if (payParam.getProduct_id() == null) {
            Toast.makeText(activity, "商品id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (payParam.getProduct_name() == null) {
            Toast.makeText(activity, "商品名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(payParam.getCurrency())) {
            payParam.setCurrency("CNY");
        }
        if (TextUtils.isEmpty(payParam.getProduct_desc())) {
            payParam.setProduct_desc(payParam.getProduct_name());
        }
        if (payParam.getExt() == null) {
            payParam.setExt(" ");
        }
        return true;
    }

    /**
     * Checks each role field in order and toasts the first missing one. A level of 0 passes; only
     * negative levels fail.
     */
    private boolean validateRoleInfo(RoleInfo roleInfo) {
        if (roleInfo == null) {
            Toast.makeText(activity, "角色信息不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getServer_id() == null) {
            Toast.makeText(activity, "游戏服务器id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getServer_name() == null) {
            Toast.makeText(activity, "游戏服务器名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getRole_id() == null) {
            Toast.makeText(activity, "玩家角色id不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getRole_name() == null) {
            Toast.makeText(activity, "玩家角色名称不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (roleInfo.getRole_level() < 0) {
            Toast.makeText(activity, "玩家角色等级不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Stores the callback, then sends a USD pay param with a copy of the role marked event 5 to
     * YLSDK's Google Pay check. Event 3 also logs a Firebase level-up, with any exception only
     * printed. The upload itself runs later on the main looper through upRoleInfo.
     */
    public void submitRoleInfo(final RoleInfo roleInfo, SubmitRoleInfoCallBack submitRoleInfoCallBack) {
        this.submitRoleCallback = submitRoleInfoCallBack;

        final CustomPayParam payParam = new CustomPayParam();
        payParam.setCurrency("USD");
        final RoleInfo role = new RoleInfo();
        role.setServer_id(roleInfo.getServer_id());
        role.setServer_name(roleInfo.getServer_name());
        role.setRole_id(roleInfo.getRole_id());
        role.setRole_name(roleInfo.getRole_name());
        role.setRole_level(roleInfo.getRole_level());
        role.setEvent(5);
        payParam.setRole(role);
        YLSDK.getInstance().checkGooglePay(payParam);

        if (roleInfo.getEvent() == 3) {
            try {
                FirebaseManger.getInstance().levelUpEvent(roleInfo.getRole_level());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        runMainThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // Both branches upload; ddm is added to the role only when one has been set.
                if (getInstance().getDdm() != null) {
                    roleInfo.setDdm(getInstance().getDdm());
                    upRoleInfo(gson.toJson(roleInfo));
                } else {
                    upRoleInfo(gson.toJson(roleInfo));
                }
            }
        });

    }

    /**
     * On the main looper it clears the in-progress guard and the initialized flag before calling
     * the listener, so init can be called again from inside the callback.
     */
    public void notifyInitError(final String code, final String msg) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                initInProgress = false;
                initialized = false;
                initListener.initError(code, msg);
            }
        });
    }

    public void sendEmailCode(EmailSms emailSms, BaseServerCallback callback) {
        NetworkApi.getInstance().emailSend(emailSms).enqueue(callback);
    }

    public void forgetPasswordWithAct(String act, BaseServerCallback callback) {
        NetworkApi.getInstance()
                .forgetPwdWithAct(act)
                .enqueue(callback);
    }

    /**
     * Stores the user and saves its token, updates the saved-account history when an account name
     * is given, and copies the float info and notice. Login then goes through the real-name check
     * before it finishes.
     */
    public void handleLoginResult(String account, String password, String extra, User user, BaseServerCallback callback) {
        this.user = user;
        TokenStore.setToken(user.user_token);
        SdkSession.userToken = user.user_token;
        if (!TextUtils.isEmpty(account)) {
            // Re-save an already stored account so it becomes the latest entry
            if (!AccountHistoryStore.getInstance(Utils.getApp()).hasAccount(account)) {
                AccountHistoryStore.getInstance(Utils.getApp()).saveAccount(account, password, extra);
            } else {
                AccountHistoryStore.getInstance(Utils.getApp()).deleteAccount(account);
                AccountHistoryStore.getInstance(Utils.getApp()).saveAccount(account, password, extra);
            }
        }
        setAccountName(account);
        setFloatInfo(user.float_point);
        setNotice(user.notice);
        checkAuthAndFinishLogin(callback);
    }

    private void checkAuthAndFinishLogin(BaseServerCallback callback) {
        // Users who are not yet verified are sent to the verification page first
        if (user.auth_info != null && !TextUtils.isEmpty(user.url) && user.auth_info.getStatus() != 2) {
            Intent authIntent = new Intent(activity, FloatMenuWebActivity.class);
            authIntent.putExtra("url", user.url);
            authIntent.putExtra("forbid_back_close", true);
            activity.startActivity(authIntent);
            callback.onSuccess(null, null);
            return;
        }
        finishLogin(callback);
    }

    /**
     * Replaces the stored real-name data and finishes login with it, so a user must already be
     * set.
     */
    public void updateAuthInfo(InnerAuthInfo authInfo, BaseServerCallback callback) {
        user.auth_info = authInfo;
        finishLogin(callback);
    }

    /**
     * Uses the user token as the game token and saves it. The login method is recorded in
     * Firebase, YLSDK and the guest store, and the uuid becomes the account name. The login
     * listener is called on the current thread, not through runMainThread.
     */
    public void onThirdPartyLogin(User user, String registrationMethod, BaseServerCallback callback) {
        this.user = user;
        String token = user.cp_user_token = user.user_token;
        TokenStore.setToken(token);
        LogincallBack loginCB = new LogincallBack(this.user.mem_id, this.user.uid, this.user.cp_user_token);
        loginCB.ddm = getInstance().getDdm();
        loginCB.uuid = this.user.uuid;
        FirebaseManger.getInstance().addLoginEvent(registrationMethod);
        YLSDK.getInstance().registrationMethod = registrationMethod;
        Log.d("LoginMethod", "LoginMethod" + registrationMethod);
        GuestAccountStore.getInstance(activity).saveLoginType(registrationMethod);
        loginListener.loginSuccess(loginCB);
        setAccountName(this.user.uuid);
        if (facebookEnabled) {
            FacebookSdkManager.getInstance().logCompleteRegistrationEvent(registrationMethod);
        }
    }

    /**
     * On the main looper it tags analytics with the member id, marks SdkState logged in, and
     * copies registration and login data under the current account name. It sets the login type to
     * the default "youlong" before calling the game's login listener.
     */
    public void onLoginCallback(final LogincallBack logincallBack) {
        loggedIn = false;
        runMainThread(new Runnable() {
            @Override
            public void run() {
                if (appLogEnabled) {
                    AppLog.setUserUniqueID(logincallBack.mem_id);
                    GameReportHelper.onEventRegister("andsdk", true);
                }
                if (turboEnabled) {
                    TurboAgent.onRegister();
                }
                SdkState.loggedIn = true;
                FirebaseManger.getInstance().addLoginEvent("youlong");
                HttpClientUtils.getInstance().copyRegData(accountName, logincallBack.mem_id);
                HttpClientUtils.getInstance().copyLoginData(accountName, logincallBack.mem_id);
                YLSDK.getInstance().registrationMethod = "youlong";
                GuestAccountStore.getInstance(activity).saveLoginType("youlong");

                loginListener.loginSuccess(logincallBack);


            }
        });
    }

    /**
     * Clears the global login-in-progress flag and reports the failure before anything is posted.
     * When logout is true the login screen is reopened with the logout extra, and the toolbar is
     * removed.
     */
    public void notifyLoginError(final boolean logout, final int code, final String msg) {
        SdkState.loginInProgress = false;
        EventReporter.getInstance().report(EventReporter.EVENT_LOGIN, false, new StringBuffer().append("code=").append(code).append("msg=").append(msg).toString());
        runMainThread(new Runnable() {
            @Override
            public void run() {

                loginListener.loginError(new LoginErrorMsg(code, msg));
                if (logout) {
                    Intent logoutIntent = new Intent(activity, MasterActivity.class);
                    logoutIntent.setAction("com.xdw.hs.login");
                    logoutIntent.putExtra("com.xdw.hs.logout", true);
                    logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(logoutIntent);
                    recycleToolBar();
                }
            }
        });
    }

    public void loginBySms(Sms sms, BaseServerCallback callback) {
        EventReporter.getInstance().report(EventReporter.EVENT_LOGIN, null);
        NetworkApi.getInstance()
                .loginm(sms)
                .enqueue(callback);
    }

    public void showDialog(Activity activity, String title, OnDialogListener onDialogListener) {
        DialogUtil.showDialog(activity, title, onDialogListener);
    }


    /**
     * Every type first clears the logged-in flag and third-party sessions. Type 3 clears the token
     * and reports at once; any other type waits for the server. On success it clears token,
     * toolbar and extra data; a server error goes to notifyLogoutError and leaves the token in
     * place.
     */
    public void logout(final int logoutType) {
        onUserLogout();
        signOutThirdParty();
        // Type 3 clears the local session without calling the server
        if (logoutType == 3) {
            TokenStore.clearToken();
            notifyLogoutSuccess(logoutType, "200", "退出成功");
        } else {
            NetworkApi.getInstance()
                    .logout()
                    .enqueue(new BaseServerCallback<Notice>() {
                        @Override
                        public void onSuccess(Notice data, String msg) {
                            TokenStore.clearToken();
                            recycleToolBar();
                            getInstance().setExtraData("");
                            notifyLogoutSuccess(logoutType, "200", "退出成功");
                            EventReporter.getInstance().report(EventReporter.EVENT_LOGOUT, true, null);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            notifyLogoutError(logoutType, "200", msg);
                            EventReporter.getInstance().report(EventReporter.EVENT_LOGOUT, false, "code=" + code + "_msg=" + msg);
                        }
                    });
        }

    }

    /**
     * The AppLog branch only logs the order details. Turbo receives the amount cut to a whole
     * number, so 9.99 is sent as 9, and the game listener gets the message and the full float
     * amount.
     */
    public void notifyPaymentSuccess(final String message, final float amount, final QueryOrder order, final String orderId) {
        if (appLogEnabled) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    String productName = order.getProductName();
                    String productId = order.getProductId();
                    String payway = order.getPayway();
                    float realAmount = order.getRealAmount();
                    Log.d("paymentSuccess", "paymentSuccess="+InnerSdkManager.this.user.mem_id+ "+" + orderId + "=" + productName +"-"+ payway +"-"+productId+ "-" +  payway + "-" + (int) realAmount);
                }
            });
        }
        if (turboEnabled) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    TurboAgent.onPay((int) amount);
                }
            });
        }
        if (paymentListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    paymentListener.paymentSuccess(new PaymentCallbackInfo(message, amount));
                }
            });
        }
    }

    /**
     * Runs only when a payment listener is set. It reports success with the product title and
     * price, and with Facebook enabled also logs a USD checkout event for the current member id.
     */
    public void notifyOrderChecked(final String productTitle, final float price, final CheckOrder data, final String payToken) {
        if (paymentListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    paymentListener.paymentSuccess(new PaymentCallbackInfo(productTitle, price));
                    if (facebookEnabled) {
                        FacebookSdkManager.getInstance().logInitiateCheckoutEvent("", memId, "product", 1, true, "USD", price, data.getProduct_id());
                    }
                }

            });
        }
    }

    /**
     * Delivers on the main looper only when a payment listener is set; otherwise the error is
     * dropped.
     */
    public void notifyPaymentError(final int code, final String msg, final float productPrice) {
        if (paymentListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    paymentListener.paymentError(new PaymentErrorMsg(code, msg, productPrice));
                }
            });
        }
    }

    /**
     * Removes the toolbar before telling the listener, and only when a logout listener is set.
     */
    public void notifyLogoutError(final int code, final String sign, final String msg) {
        if (logoutListener != null) {
            runMainThread(new Runnable() {
                @Override
                public void run() {
                    recycleToolBar();
                    logoutListener.logoutError(code, sign, msg);
                }
            });
        }
    }

    public void setDisplaySize(int w, int h) {
        this.displayWidth = w;
        this.displayHeight = h;
    }

    /**
     * Sends the payment report; both outcomes are ignored.
     */
    public void reportTtEvent(String orderId, String currencyType, String payWay, float amount) {
        NetworkApi.getInstance().ttReport(orderId, currencyType, payWay, amount)
                .enqueue(new BaseServerCallback() {
                    @Override
                    protected void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(Object data, String msg) {

                    }
                });

    }

    /**
     * Uses its own 300 ms debounce timestamp. It stores the flag and tips on the manager before
     * building the binding intent, and starts nothing when the host activity was launched with the
     * login action.
     */
    public void openBindingPage(final boolean bindingFlag, final String bindingTips) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - lastBindClickTime <= 300) {
                    lastBindClickTime = System.currentTimeMillis();
                    Toast.makeText(activity, "操作太频繁，请稍后再试！", Toast.LENGTH_LONG).show();
                    return;
                }
                InnerSdkManager.this.bindingFlag = bindingFlag;
                InnerSdkManager.this.bindingTips = bindingTips;
                lastBindClickTime = System.currentTimeMillis();
                Intent bindIntent = new Intent(activity, MasterActivity.class);
                bindIntent.setAction("com.yl.hs.binding");
                bindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (activity.getIntent() != null) {
                    if ("com.xdw.hs.login".equals(activity.getIntent().getAction())) {
                        return;
                    }
                }
                activity.startActivity(bindIntent);
            }
        });
    }
}
