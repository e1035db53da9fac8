/*
 * Builds its layout in code: a title bar above a WebView that fills the rest of the screen, with
 * JavaScript and DOM storage on. Calls from the page arrive through JsBridge on this activity's
 * AccountListener and PayListener methods, and many of these forward to InnerSdkManager and then
 * finish. On a pay page, the back key, onClose and payResult all funnel into checkPay, whose
 * payChecked flag lets the order query run at most once. Links that are not http or https are
 * handed to other apps.
 */
package com.zenrotor.sdkmaster.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.game.sdk.SdkNativeConstant;
import com.game.sdk.storage.TokenStore;
import com.google.gson.Gson;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.InnerAuthInfo;
import com.zenrotor.sdkmaster.utils.MetricUtil;
import com.zenrotor.sdkweb.view.AccountListener;
import com.zenrotor.sdkweb.view.PayListener;
import com.zenrotor.sdkweb.view.TitleView;
import com.zenrotor.sdkweb.view.WebUiHost;

import app.launch.js.JsBridge;
import core.base.data.SdkSession;

/**
 * The SDK's web page: shows the "url" extra under a title bar ("title" extra, else the page's own
 * title) and lets the page call the SDK through JsBridge, registered as the JavaScript object
 * "JsBridge". Started with the action com.xdw.hs.wxpay or com.xdw.hs.otpay (extras orderId, money)
 * it is a pay page: its result, or leaving it, queries the order. With forbid_back_close the back
 * key only goes back in the page's history; the page closes itself.
 */
public class FloatMenuWebActivity extends Activity implements WebUiHost, AccountListener, PayListener {

    private static final String TAG = "FloatMenuWebActivity";

    private WebView webView;
    private TitleView titleView;
    private boolean forbidBackClose;
    private boolean payPage;
    /**
     * Set by the first checkPay and never cleared, so a back press, onClose and payResult arriving
     * together still start only one query.
     */
    private boolean payChecked;
    /**
     * Starts as the orderId extra; payResult may replace it with the id the page reports, and
     * checkPay then queries that id.
     */
    private String orderId;
    private float money;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only these two actions make a pay page; any other action, or none, gives a plain web
        // page.
        payPage = "com.xdw.hs.wxpay".equals(action) || "com.xdw.hs.otpay".equals(action);
        forbidBackClose = intent.getBooleanExtra("forbid_back_close", false);
        orderId = intent.getStringExtra("orderId");
        // money defaults to 0 when the extra is missing, and that 0 goes to the order query
        // unchanged.
        money = intent.getFloatExtra("money", 0);
        final String title = intent.getStringExtra("title");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TitleView(this);
        titleView.setTitle(title);
        // The title bar has a fixed 48 dp height; the WebView below has height 0 with weight 1, so
        // it takes all the remaining space.
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MetricUtil.getDip(this, 48)));
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The same activity is registered as both the account and the pay listener, so each page
        // call lands on one of the methods below.
        JsBridge jsBridge = new JsBridge(this, this, "sdk");
        jsBridge.setAccountListener(this);
        jsBridge.setPayListener(this);
        webView.addJavascriptInterface(jsBridge, "JsBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Pay apps (weixin://, alipays://) and other schemes open outside the page
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // When no app handles the scheme, the URL is dropped silently, and returning true
                // still keeps the WebView from trying to load it.
                if (viewIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(viewIntent);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's title is used only when no title extra was given, so later page loads
                // never overwrite an explicit title.
                if (TextUtils.isEmpty(title)) {
                    titleView.setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Page history is checked first, so on a pay page the back key walks back through the
        // pages before it counts as a cancel. On a non-pay page with forbid_back_close, the last
        // back press does nothing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (payPage) {
            checkPay("支付取消");
        } else if (!forbidBackClose) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView stops the page and its bridge from running after the activity
        // goes away.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Queries the pay page's order once; the query reports the result and closes this page.
     */
    private void checkPay(String failMsg) {
        // Whichever path arrives first sets failMsg; later calls with other messages are ignored.
        if (!payChecked) {
            payChecked = true;
            InnerSdkManager.getInstance().checkPaymentResult(this, orderId, money, failMsg);
        }
    }

    //<editor-fold desc="WebUiHost">
    @Override
    public void onClose() {
        if (payPage) {
            // The check is posted to the UI thread, where the back key also calls it, so
            // payChecked is read and set there. On a non-pay page onClose does nothing, and the
            // page stays open.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkPay("支付取消");
                }
            });
        }
    }

    @Override
    public TitleView getTitleView() {
        return titleView;
    }
    //</editor-fold>

    //<editor-fold desc="AccountListener">
    @Override
    public void logout() {
        InnerSdkManager.getInstance().requestLogout();
        finish();
    }

    @Override
    public String getAppId() {
        return SdkNativeConstant.appId;
    }

    @Override
    public String getToken() {
        return TokenStore.getToken();
    }

    @Override
    public String getAgent() {
        return SdkNativeConstant.subChannel;
    }

    @Override
    public String getClientId() {
        return SdkNativeConstant.clientId;
    }

    @Override
    public String getClientKey() {
        return SdkNativeConstant.clientKey;
    }

    /**
     * The SDK keeps no RSA key.
     */
    @Override
    public String getRsaKey() {
        return "";
    }

    @Override
    public String getRoleInfo() {
        return SdkSession.roleJson;
    }

    @Override
    public void selectAccountLogin(String data, String token) {
        // Only success is handled here, so the page closes only after the account switch succeeds.
        InnerSdkManager.getInstance().switchAccount(data, token, new BaseServerCallback<Object>() {
            @Override
            public void onSuccess(Object result, String msg) {
                finish();
            }
        });
    }

    @Override
    public void loginRetUrl(String json) {
        // The json argument is not used; the login page opens and this page stays open.
        InnerSdkManager.getInstance().openLoginPage();
    }

    @Override
    public void authIdentify(String identify) {
        // Gson maps the identify JSON onto InnerAuthInfo; the page closes only when updateAuthInfo
        // reports success.
        InnerAuthInfo authInfo = new Gson().fromJson(identify, InnerAuthInfo.class);
        InnerSdkManager.getInstance().updateAuthInfo(authInfo, new BaseServerCallback<Object>() {
            @Override
            public void onSuccess(Object result, String msg) {
                finish();
            }
        });
    }

    @Override
    public void switchFloat(int type) {
        // Any value other than 1 goes to recycleToolBar.
        if (type == 1) {
            InnerSdkManager.getInstance().showToolBar();
        } else {
            InnerSdkManager.getInstance().recycleToolBar();
        }
    }

    @Override
    public void resetToken() {
        InnerSdkManager.getInstance().resetSession();
        finish();
    }

    @Override
    public void changeAccount() {
        // Behaves the same as logout: it requests logout and closes the page.
        InnerSdkManager.getInstance().requestLogout();
        finish();
    }

    @Override
    public void setToken(String token) {
        TokenStore.setToken(token);
    }
    //</editor-fold>

    //<editor-fold desc="PayListener">
    @Override
    public void payNotify(String json) {
        // Only logged; the pay outcome is acted on in payResult.
        Log.d(TAG, "payNotify: " + json);
    }

    @Override
    public void payResult(String orderId, String status, String cpStatus, String msg) {
        // An empty id from the page keeps the order id taken from the intent.
        if (!TextUtils.isEmpty(orderId)) {
            this.orderId = orderId;
        }
        // An empty msg falls back to the generic failure text that is passed to the query.
        checkPay(TextUtils.isEmpty(msg) ? "支付失败" : msg);
    }

    @Override
    public void callGood(String goodData) {
        Log.d(TAG, "callGood: " + goodData);
    }

    @Override
    public void huoGood(String goodData) {
        Log.d(TAG, "huoGood: " + goodData);
    }

    @Override
    public void huoPay(String payData) {
        // The page's pay data is passed on unchanged, with this activity as the context.
        InnerSdkManager.getInstance().startPayment(this, payData);
    }
    //</editor-fold>
}
