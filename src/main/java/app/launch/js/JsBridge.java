/*
 * Exposes @JavascriptInterface methods to a WebView page, so its script can control the title bar,
 * status bar, orientation and closing, hand account and payment events to native listeners, query
 * device details and keep string values in app-private storage. Calls from JavaScript arrive on a
 * WebView background thread, so most work that touches views or starts activities is posted to a
 * main-thread Handler, while getters and storage calls run directly on the calling thread. Most
 * methods take a JSON string and read fields with opt accessors, so absent fields become 0 or ""
 * instead of errors, and parse errors are caught and printed. The account and pay listeners are
 * attached after construction through setters; until then most forwarding calls do nothing and
 * getters return empty strings.
 */
package app.launch.js;

import app.core.common.util.DeviceIds;
import app.core.common.util.KeepAnnotation;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.sdkweb.view.AccountListener;
import com.zenrotor.sdkweb.view.PayListener;
import com.zenrotor.sdkweb.view.TitleView;
import com.zenrotor.sdkweb.view.WebUiHost;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the host Activity, an optional page host and two optional listeners; the Activity must be
 * non-null, because the close, orientation, storage and device methods dereference it without
 * checks.
 */
public class JsBridge {

    /**
     * Returned unchanged by getJsSdkVersion, so the page can tell which bridge version it is
     * talking to.
     */
    public static final String JS_SDK_VERSION = "1.0";

    public static final String AES_KEY = "YOUR_AES_KEY_HERE";
    public static final String AES_IV = "1234567812345678";
    public static final String AES_TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * SharedPreferences file name used by both saveContent and getContent, so a value written by
     * one is read back by the other under the same key.
     */
    public static final String SP_NAME = "jsdata";

    /**
     * Null until setAccountListener is called; while null, most account calls are dropped and the
     * account getters return "".
     */
    private AccountListener accountListener;
    /**
     * Null until setPayListener is called; while null, payment callbacks from the page are dropped
     * without any error.
     */
    private PayListener payListener;
    private Activity activity;
    /**
     * Optional page host; when null, the title, status-bar, orientation and album calls do
     * nothing, while closeUI and closeWeb still finish the activity.
     */
    private WebUiHost webUi;
    /**
     * Bound to the main looper so tasks posted from the JavaScript thread run on the UI thread,
     * where views may be changed and activities started.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed through unchanged by getEnvironment, so a null given here reaches the page as null.
     */
    private String environment;

    /**
     * Only stores references; listeners are attached afterwards through the setters, and calls
     * arriving before that see null listeners.
     */
    @KeepAnnotation
    public JsBridge(Activity activity, WebUiHost webUi, String environment) {
        this.activity = activity;
        this.webUi = webUi;
        this.environment = environment;
    }

    @KeepAnnotation
    public void setAccountListener(AccountListener accountListener) {
        this.accountListener = accountListener;
    }

    @KeepAnnotation
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    //<editor-fold desc="页面控制">

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closeUI() {
        // The host is notified synchronously on the calling thread, before the finish task is even
        // queued, so onClose always runs before the activity begins finishing.
        if (webUi != null) {
            webUi.onClose();
        }
        // Posted because finish must run on the main thread; it is queued even when no host was
        // given.
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * Reads the integer field type: only 1 shows the title bar, and any other value, including a
     * missing field read as 0, hides it with GONE so it takes no layout space.
     */
    @JavascriptInterface
    public void setTitleVisibility(final String jsonObject) {
        if (webUi != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Parsing happens inside the posted task, so malformed JSON is only printed
                    // there and the page receives no error.
                    try {
                        final int type = new JSONObject(jsonObject).optInt("type");
                        // The host may have no title view, in which case the request is ignored.
                        TitleView titleView = webUi.getTitleView();
                        if (titleView != null) {
                            titleView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置标题
     *
     * @param jsonObject {title:""}
     */
    @JavascriptInterface
    public void setTitle(final String jsonObject) {
        if (webUi != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // optString yields "" for a missing title field, so {} clears the title
                        // rather than leaving it unchanged.
                        String title = new JSONObject(jsonObject).optString("title");
                        TitleView titleView = webUi.getTitleView();
                        if (titleView != null) {
                            titleView.setTitle(title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置标题颜色
     *
     * @param jsonObject {color:""}
     */
    @JavascriptInterface
    public void setTitleColor(final String jsonObject) {
        if (webUi != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The color string is handed over as is; how it is parsed is left to
                        // TitleView.
                        String color = new JSONObject(jsonObject).optString("color");
                        TitleView titleView = webUi.getTitleView();
                        if (titleView != null) {
                            titleView.setTitleColor(color);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same rule as the title bar: type 1 shows the status bar and any other value hides it; the
     * call still needs a host even though only the activity is used.
     */
    @JavascriptInterface
    public void setStatusVisibility(final String jsonObject) {
        if (webUi != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int type = new JSONObject(jsonObject).optInt("type");
                        BarUtils.setStatusBarVisibility(activity, type == 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 屏幕方向，竖屏返回"1"，否则返回"0"
     */
    @JavascriptInterface
    public String getScreenOrientation() {
        // Reads the current configuration at call time, so both landscape and an undefined
        // orientation give "0".
        int screenOrientation = activity.getResources().getConfiguration().orientation;
        return screenOrientation == Configuration.ORIENTATION_PORTRAIT ? "1" : "0";
    }


    /**
     * 设置屏幕方向
     *
     * @param jsonObject {orientation:1}，1是竖屏,其他则是横屏
     */
    @JavascriptInterface
    public void setScreenOrientation(final String jsonObject) {
        if (webUi != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Only 1 locks portrait; 0, a missing field or any other number locks
                        // landscape, e.g. {orientation:2} gives SCREEN_ORIENTATION_LANDSCAPE.
                        int orientation = new JSONObject(jsonObject).optInt("orientation");
                        activity.setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 系统类型
     *
     * @return "android"
     */
    @JavascriptInterface
    public String getSysName() {
        // Constant platform name, so the page can branch on the host system without further
        // queries.
        return "android";
    }

    //</editor-fold>

    //<editor-fold desc="cp回调">
    @JavascriptInterface
    public void logout() {
        // Forwarded on the main thread; with no listener set at call time, the logout request is
        // silently dropped.
        if (accountListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    accountListener.logout();
                }
            });
        }
    }

    /**
     * @return "AppId"
     */
    @JavascriptInterface
    public String getAppId() {
        // The account getters run synchronously on the JavaScript thread, not the main thread, and
        // return "" when no listener is set.
        return accountListener != null ? accountListener.getAppId() : "";
    }

    /**
     * @return "token"
     */
    @JavascriptInterface
    public String getToken() {
        return accountListener != null ? accountListener.getToken() : "";
    }

    /**
     * @return "agent"
     */
    @JavascriptInterface
    public String getAgent() {
        return accountListener != null ? accountListener.getAgent() : "";
    }

    /**
     * @return "clientId"
     */
    @JavascriptInterface
    public String getClientId() {
        return accountListener != null ? accountListener.getClientId() : "";
    }

    /***
     * @return "clientKey"
     */
    @JavascriptInterface
    public String getClientKey() {
        return accountListener != null ? accountListener.getClientKey() : "";
    }

    @JavascriptInterface
    public String getRsaKey() {
        return accountListener != null ? accountListener.getRsaKey() : "";
    }

    /**
     * 获取角色信息
     */
    @JavascriptInterface
    public String getRoleInfo() {
        // Starts as "" so that a missing listener, whose call throws and is caught, or a listener
        // that throws both give an empty result.
        String data = "";
        try {
            data = accountListener.getRoleInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 选择账号登录
     */
    @JavascriptInterface
    public void selectAccountLogin(final String data, final String token) {
        // Both strings are passed to the listener unchanged and unparsed, in the same order.
        if (accountListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    accountListener.selectAccountLogin(data, token);
                }
            });
        }
    }

    /**
     * 显示登录
     */
    @JavascriptInterface
    public void showLogin(final String json) {
        if (accountListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The page's JSON is forwarded unparsed to loginRetUrl on the main thread.
                    accountListener.loginRetUrl(json);
                }
            });
        }
    }

    /**
     * 保存身份信息并回调
     *
     * @param identify 身份信息
     */
    @JavascriptInterface
    public void setIdentify(final String identify) {
        // Logs the identity string at error level before forwarding it, whether or not a listener
        // is set.
        LogUtils.e("Identify", identify);
        if (accountListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    accountListener.authIdentify(identify);
                }
            });
        }


    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closeWeb() {
        // Same sequence as closeUI: the host is notified synchronously, then finish is posted to
        // the main thread.
        if (webUi != null) {
            webUi.onClose();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * 悬浮窗开关
     */
    @JavascriptInterface
    public void switchFloat(final int type) {
        // Here the listener check sits inside the posted task, so whichever listener is set when
        // the task runs receives the call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (accountListener != null) accountListener.switchFloat(type);
            }
        });

    }

    /**
     * 重置token.
     */
    @JavascriptInterface
    public void resetToken() {
        // Dropped when no listener is set at call time; otherwise resetToken runs on the main
        // thread.
        if (accountListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    accountListener.resetToken();
                }
            });
        }
    }

    @JavascriptInterface
    public void changeAccount() {
        // Dropped when no listener is set at call time; otherwise changeAccount runs on the main
        // thread.
        if (accountListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    accountListener.changeAccount();
                }
            });
        }
    }

    /***
     * 设置token
     */
    @JavascriptInterface
    public void setToken(String data) {
        // Runs directly on the JavaScript thread without posting, and needs a listener to be set
        // beforehand.
        accountListener.setToken(data);
    }

    //</editor-fold>

    //<editor-fold desc="支付回调">
    @JavascriptInterface
    public void payNotify(final String json) {
        // The notification JSON is forwarded unparsed; it is dropped if no pay listener is set at
        // call time.
        if (payListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    payListener.payNotify(json);
                }
            });
        }
    }

    /**
     * 充值结果返回
     *
     * @param json 返回的数据
     */
    @JavascriptInterface
    public void payResult(final String json) {
        // The listener check and the parsing both happen inside the task; each of order_id,
        // status, cp_status and msg defaults to "" when absent, e.g. {"status":"1"} reaches
        // payResult as ("", "1", "", "").
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (payListener != null) {
                    try {
                        JSONObject json_map = new JSONObject(json);
                        String order_id = "";
                        if (json_map.has("order_id")) {
                            // getString coerces a non-string value to text, so a numeric order_id
                            // of 42 arrives as "42".
                            order_id = json_map.getString("order_id");
                        }
                        String status = "";
                        if (json_map.has("status")) {
                            status = json_map.getString("status");
                        }
                        String cp_status = "";
                        if (json_map.has("cp_status")) {
                            cp_status = json_map.getString("cp_status");
                        }
                        String msg = "";
                        if (json_map.has("msg")) {
                            msg = json_map.getString("msg");
                        }
                        payListener.payResult(order_id, status, cp_status, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 商品数据回调
     *
     * @param goodData CP商品数据
     */
    @JavascriptInterface
    public void callGood(final String goodData) {
        // The goods data is forwarded unparsed; the listener is checked only when the task runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (payListener != null) {
                    payListener.callGood(goodData);
                }
            }
        });
    }

    /**
     * 商品数据回调
     *
     * @param goodData 商品数据
     */
    @JavascriptInterface
    public void huoGood(final String goodData) {
        // Same handling as callGood, but routed to the listener's huoGood method.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (payListener != null) {
                    payListener.huoGood(goodData);
                }
            }
        });
    }

    /**
     * 游戏发起支付
     *
     * @param payData 支付参数
     */
    @JavascriptInterface
    public void huoPay(final String payData) {
        // The payment parameters are forwarded unparsed; the request is dropped if no pay listener
        // is set at call time.
        if (payListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    payListener.huoPay(payData);
                }
            });
        }
    }
    //</editor-fold>

    //<editor-fold desc="设备回调">

    /**
     * 获取应用版本
     *
     * @return 应用版本
     */
    @JavascriptInterface
    public String getVersionName() {
        // Device getters run synchronously on the JavaScript thread and return what the utility
        // library computes.
        return AppUtils.getAppVersionName();
    }

    /**
     * 系统版本
     *
     * @return 系统版本
     */
    @JavascriptInterface
    public String getSysVersion() {
        return DeviceUtils.getSDKVersionName();
    }

    /**
     * 设备名称
     *
     * @return 设备名称
     */
    @JavascriptInterface
    public String getDeviceName() {
        return DeviceUtils.getModel();
    }

    /**
     * 网络类型
     *
     * @return 网络类型
     */
    @JavascriptInterface
    public String getNetworkType() {
        // Returns the constant name of the library's network type enum, so the page must compare
        // against those identifiers.
        return NetworkUtils.getNetworkType().name();
    }

    /**
     * 保存字段值
     *
     * @param json {key:"",value:""}
     */
    @JavascriptInterface
    public void saveContent(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String key = jsonObject.optString("key");
            String value = jsonObject.optString("value");

            // commit writes synchronously on the JavaScript thread; a missing key stores under ""
            // and a missing value stores "", and only JSON errors are caught.
            activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openPhone(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; when no
                    // activity can handle it, resolveActivity returns null and nothing happens.
                    JSONObject j = new JSONObject(json);
                    String mobile = j.optString("mobile");
                    Intent intentPhoneCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    if (intentPhoneCall.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intentPhoneCall);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * @return "硬件设备id"
     */
    @JavascriptInterface
    public String getDeviceId() {
        return DeviceIds.getDeviceId();
    }

    @JavascriptInterface
    public void getDeviceInfo() {

    }

    /**
     * @return "sdk的版本号"
     */
    @JavascriptInterface
    public String getJsSdkVersion() {
        // Lets the page check the bridge version before calling newer methods.
        return JS_SDK_VERSION;
    }

    /**
     * @return "MAC地址"
     */
    @JavascriptInterface
    public String getMac() {
        return DeviceUtils.getMacAddress();
    }

    /**
     * @param json {packageName:""}
     *             return "是否安装 1:0:-1"
     */
    @JavascriptInterface
    public int isInstallApplication(final String json) {
        // Returns 1, 0 or -1 as computed by isAppInstalled, and -1 as well when the JSON cannot be
        // parsed.
        try {
            final JSONObject jsonObject = new JSONObject(json);
            String packageName = jsonObject.optString("packageName");
            return isAppInstalled(activity, packageName);
        } catch (Exception e) {
            Log.e("abner", "isInstallApplication:" + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @return "软件所属包名"
     */
    @JavascriptInterface
    public String getPackname() {
        String packName = "";
        try {
            // Any exception leaves the result as "" instead of reaching the page.
            packName = activity.getApplication().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packName;
    }

    /**
     * 手机号码
     *
     * @return 手机号码
     */
    @JavascriptInterface
    public String getMobile() {
        String data = "";
        try {
            // A failure such as a thrown security exception leaves "" as the result;
            // getLine1Number may itself return null, which is passed on unchanged.
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            data = tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * @param json {methodName:""}
     *             return "0/1"
     */
    @JavascriptInterface
    public String isSupportMethod(final String json) {
        // getMethods also lists inherited public methods, but only those carrying
        // @JavascriptInterface count, so isAppInstalled, dispose and reset give "0" while
        // {methodName:"setTitle"} gives "1".
        String results = "0";
        try {
            JSONObject jsonObject = new JSONObject(json);
            String methodName = jsonObject.optString("methodName");
            // looked up, not called: a page-callable method of that name, with any arguments
            for (Method method : getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.isAnnotationPresent(JavascriptInterface.class)) {
                    results = "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    @JavascriptInterface
    public void showHint(final String json) {
        // Posted because the Toast must be created on a looper thread; a missing hint shows an
        // empty toast.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject j = new JSONObject(json);
                    String hint = j.optString("hint");
                    Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 运行环境
     */
    @JavascriptInterface
    public String getEnvironment() {
        return environment;
    }

    /**
     * @param url {url:""}
     *            打开第三方页面
     */
    @JavascriptInterface
    public void outWeb(final String url) {
        // The parameter holds JSON despite its name; its url field is opened with ACTION_VIEW only
        // if some activity resolves it, otherwise an error is logged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject j = new JSONObject(url);
                    Uri uri = Uri.parse(j.optString("url"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        Log.e("", "not exists");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void saveToAlbum() {
        if (webUi != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @JavascriptInterface
    public void openUrlByNewUI(final String url) {
    }

    /**
     * 打开指定包名的app
     *
     * @param packname
     */
    @JavascriptInterface
    public void openApp(final String packname) {
        // Takes a plain package name, not JSON, and runs on the calling thread; the launch intent
        // is null when the package is absent or has no launcher entry, and then nothing happens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packname);
        if (intent == null) {
            return;
        }
        // Adds the integer extra type=1 for the launched app to read.
        intent.putExtra("type", 1);
        activity.startActivity(intent);

    }

    /**
     * 复制文本
     */
    @JavascriptInterface
    public void copyString(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String content = jsonObject.optString("content");
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", content);
            // The clipboard is set directly from the JavaScript thread; a missing content field
            // copies "".
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取key对应value值
     * @param json {key:""}
     * @return value值
     */
    @JavascriptInterface
    public String getContent(final String json) {
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            String key = jsonObject.optString("key");
            // Reads the same file that saveContent writes; an absent key or unparsable JSON gives
            // "".
            data = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 发送短信
     */
    @JavascriptInterface
    public void sendSMS(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String mobile = jsonObject.optString("mobile");
                    String content = jsonObject.optString("content");
                    // ACTION_SENDTO with an smsto URI opens a composer prefilled with the number
                    // and the sms_body text; nothing is sent until the user acts.
                    Uri smsToUri = Uri.parse("smsto:" + mobile);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", content);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 是否安装应用
     *
     * @return 1:安装，0：未安装，-1：无法获取已安装列表
     */
    public static int isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // A null or empty list is reported as -1, meaning the list could not be read, rather than
        // 0 for not installed.
        if (installedPackages == null || installedPackages.size() == 0) {
            return -1;
        } else {

            // Linear scan that returns 1 at the first exact, case-sensitive match on packageName.
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.equals(packageName)) {
                    return 1;
                }
            }

        }
        // Reached only when the list was non-empty and no entry matched.
        return 0;
    }

    //</editor-fold>

    public void dispose() {
    }

    public void reset() {
    }
}
