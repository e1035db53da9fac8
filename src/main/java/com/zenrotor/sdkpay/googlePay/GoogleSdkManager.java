/*
 * Runs Google Play in-app purchases for the game SDK and reports each result to the game server
 * and to InnerSdkManager. initGoogPay must run first, because it sets the activity, builds the
 * purchase listener and billing client, and registers this object as HttpClientUtils' pay
 * listener. openPay stores the payment request, getSkuList looks up the product, and googlePay
 * launches the billing flow and keeps the product details. The purchase listener acknowledges each
 * new purchase, records Facebook and Firebase events, and sends the token for a server check. When
 * the check succeeds, the token is consumed and order data is copied to HttpClientUtils. The
 * listener and server callbacks read the shared fields customPayParam, orderId and skuDetails.
 */
package com.zenrotor.sdkpay.googlePay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zenrotor.facebookSDK.FacebookSdkManager;
import com.zenrotor.gamesdk.model.CustomPayParam;
import com.zenrotor.gamesdk.model.NotProguard;
import com.zenrotor.googleSDK.GoogleLoginManager;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.HttpClientUtils;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkmaster.model.CheckOrder;
import com.zenrotor.sdkmaster.model.QueryOrder;
import com.zenrotor.sdkmaster.utils.PhoneInfoMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSdkManager implements HttpClientUtils.onListenPay {

    /**
     * Set to true only when billing setup reports OK. Any other setup code or a disconnect sets it
     * to false, and googlePay checks it before launching a flow.
     */
    public boolean isGoogleInit = false;
    /**
     * Built in initGoogPay. Every query, consume and acknowledge call goes through it, so those
     * methods need initGoogPay to have run.
     */
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private Activity mActivity;

    /**
     * The current payment request. openPay and setCustomPayParam set it, and
     * queryPurchaseHistoryAsync sets it only when it is empty. The purchase listener and
     * submitPaymentData read it.
     */
    private CustomPayParam customPayParam;
    /**
     * Set by openPay. The purchase listener sends it as the order id for the server check, and
     * googlePay receives it as the account id.
     */
    private String orderId;
    /**
     * The product most recently passed to googlePay, and null until then. It supplies the currency
     * code for events and the product id for submitPaymentData.
     */
    private SkuDetails skuDetails;
    /**
     * Read once in initGoogPay and sent with every server order check.
     */
    private String appPackageName;
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleApiClient mGoogleApiClient;

    /**
     * The JVM creates the single instance when this holder class is first initialized, which
     * happens on the first getInstance call.
     */
    private static class SingletonHolder {
        private static GoogleSdkManager instance = new GoogleSdkManager();
    }

    public static GoogleSdkManager getInstance() {
        return GoogleSdkManager.SingletonHolder.instance;
    }

    /**
     * Connecting is asynchronous: isGoogleInit becomes true only later, in onBillingSetupFinished.
     * A googlePay call made before then only logs.
     */
    public void initGoogPay(Activity mActivity) {
        HttpClientUtils.getInstance().setOnListenPay(this);
        this.mActivity = mActivity;
        appPackageName = PhoneInfoMap.getInstance().getPackageName();
        purchasesUpdatedListener = new PurchasesUpdatedListener() {


            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // A null list returns before any response code is read, so the cancel and
                // already-owned branches below run only when a list is delivered.
                if (purchases == null) {
                    return;
                }
                // Only purchases that are PURCHASED and not yet acknowledged are handled. Pending
                // purchases and already acknowledged ones fall through untouched.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //付款成功1，但還没有消費
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged()) {
                                //这里向谷歌支付服务器确认购买
                                acknowledgePurchase(purchase);
                                // The currency comes from the last launched product and stays
                                // empty if no flow has been launched.
                                String currencyCode = "";
                                if (skuDetails != null) {
                                    currencyCode = skuDetails.getPriceCurrencyCode();
                                }
                                // The events and the server check all depend on the stored payment
                                // request. Without one, the user only sees a toast.
                                if (customPayParam != null) { //客户端传递支付信息生成的事件
                                    // The same price goes to Facebook as a string and to Firebase
                                    // as a double.
                                    FacebookSdkManager.getInstance().purchaseEvent(String.valueOf(customPayParam.getProduct_price()), currencyCode);
                                    FirebaseManger.getInstance().addPaymentInfo((double) customPayParam.getProduct_price(), currencyCode);
                                    //向服务器验证订单
                                    googleCheckOrder(customPayParam.getProduct_id(), appPackageName, purchase.getPurchaseToken(), orderId);
                                    // Facebook counts as logged in only when a current access
                                    // token exists and has not expired. Only then is the current
                                    // profile read.
                                    AccessToken loginToken = AccessToken.getCurrentAccessToken();
                                    boolean isFbLoggedIn = loginToken != null && !loginToken.isExpired();
                                    String tokenStr = InnerSdkManager.getInstance().getToken();
                                    if (isFbLoggedIn) {
                                        Profile user = Profile.getCurrentProfile();
                                        String userName = user.getName();
                                    }

                                    String appName = InnerSdkManager.getInstance().getAppName();
                                    if (!TextUtils.isEmpty(appName)) {

                                    }
                                } else {
                                    Toast.makeText(mActivity, "發貨失敗，請聯系客服！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.i("onPurchasesUpdated", "用户取消购买");
                    // Cancellation is reported to the game with code 0 and the cancel message.
                    InnerSdkManager.getInstance().notifyPaymentError(0, "用户取消购买", 0);
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    //重复购买
                    Log.i("onPurchasesUpdated1111","onPurchasesUpdated111");
                    // Each listed purchase token is consumed, but only while a payment request is
                    // stored. Consuming frees the product so it can be bought again.
                    for (Purchase purchase : purchases) {
                        String currencyCode = "";
                        if (skuDetails != null) {
                            currencyCode = skuDetails.getPriceCurrencyCode();
                        }
                        if (customPayParam != null) {
                            consumePurchase(purchase.getPurchaseToken());
                        }
                    }
                    Log.i("onPurchasesUpdated", "购买失败，因为该物品已被拥有，该商品需要被消耗");
                } else {
                    // Any other response code is only logged and not reported to the game.
                    Log.i("onPurchasesUpdated", billingResult.getResponseCode() + "");
                }
            }


        };

        // enablePendingPurchases lets pending purchases reach the listener. Their state is not
        // PURCHASED, so the loop above skips them.
        billingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isGoogleInit = true;
                    Log.i("PayDiamondActivity", "谷歌支付链接成功");

                } else {

                    Log.i("PayDiamondActivity", billingResult.getResponseCode() + "");
                    isGoogleInit = false;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect, googlePay will not launch a flow until setup succeeds again.
                // Only initGoogPay starts a connection.
                isGoogleInit = false;
            }
        });
    }

    /**
     * 查询商品信息集合，如果查询成功，查询该商品信息
     *
     * @param skuId 产品id
     */
    public void getSkuList(String skuId, String ext, String orderId) {
        // Queries a one-element INAPP list. The ext and orderId values are passed unchanged to
        // googlePay once the details arrive.
        List<String> skuList = new ArrayList<>();
        skuList.add(skuId);

        SkuDetailsParams.Builder form_params = SkuDetailsParams.newBuilder();
        form_params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(form_params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Only the first returned detail is used. Success requires both an OK code and a
                // non-null list.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

                    if (skuDetailsList.size() > 0) {
                        SkuDetails skuDetailTemp = skuDetailsList.get(0);
                        googlePay(skuDetailTemp, ext, orderId);
                        Log.i("商品id成功", skuDetailTemp.getType() + "   " + skuDetailTemp.getSku());
                    } else {
                        // An empty result means Play does not know the product id. The user sees a
                        // toast and the game is sent an error.
                        Toast.makeText(mActivity, "商品id查詢商品詳情失敗，沒有該商品id", Toast.LENGTH_SHORT).show();
                        InnerSdkManager.getInstance().notifyPaymentError(0, "商品id查詢商品詳情失敗，沒有該商品id", 0);
                        Log.i("商品id查询商品详情失败没有该商品id", skuId);
                    }
                } else {
                    // Any other failure is reported as a query error, and the user is asked to
                    // sign in to Google Play.
                    InnerSdkManager.getInstance().notifyPaymentError(0, "商品id査詢失敗", 0);
                    Log.i("商品id查询失败", skuId + "  billingResult.getResponseCode():" + billingResult.getResponseCode());
                    Toast.makeText(mActivity, "GooglePlay服務器已斷開，請登入你的GooglePlay帳號", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 起调起google支付面板
     */
    public void googlePay(SkuDetails skuDetails, String obfuscatedProfileId, String obfuscatedAccountId) {



        // When the client is not connected, the call only logs and the game receives no error
        // callback.
        if (isGoogleInit) {


            // The ext string becomes the profile id and the order id becomes the account id.
            // queryPurchaseHistoryAsync later reads the account id back as the order id.
            BillingFlowParams build = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedProfileId(obfuscatedProfileId)
                    .setObfuscatedAccountId(obfuscatedAccountId)
                    .build();

            BillingResult result = billingClient.launchBillingFlow(mActivity, build);
            int responseCode = result.getResponseCode();
            // Stored whatever the launch result is, so the purchase listener can read the currency
            // from this product.
            this.skuDetails = skuDetails;
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                Log.i("googlePay", "调起谷歌支付界面成功");
            } else {
                Log.i("googlePay", "调起谷歌支付界面失败,清查明原因:" + responseCode);
            }

        } else {
            Log.i("googlePay", "GooglePay SDK初始化失败");
        }
    }


    /**
     * HttpClientUtils calls this back. A pay status of 1 consumes the returned token and reports
     * success with an empty QueryOrder; any other status reports failure.
     */
    @Override
    public void onPay(PayPostData payPostData) {
        QueryOrder order = new QueryOrder();

        if (payPostData.getPay_status() == 1) {
            consumePurchase(payPostData.getToken());
            InnerSdkManager.getInstance().notifyPaymentSuccess("支付成功", 0, order, "");
        } else {
            Log.i("onPay", "失败");
            InnerSdkManager.getInstance().notifyPaymentError(0, "失败", 0);
        }
    }

    /**
     * 确认google是否给款
     *
     * @param purchase
     */
    private void handlePurchase(Purchase purchase) {
        // Only a PURCHASED purchase is read, and every value stays in a local variable.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            purchase.getOrderId();
            purchase.getPackageName();
            purchase.getDeveloperPayload();
            purchase.getSignature();
            String sub = "" + purchase.getPurchaseState();
            String purchaseTime = "" + purchase.getPurchaseTime();

            purchase.getPurchaseToken();
            purchase.getQuantity();
            // Takes the first product id of the purchase.
            String prudctId = purchase.getSkus().get(0);
        }
    }


    /**
     * 查询已购买的商品，已支付的向服务器验证订单
     */
    public void queryPurchaseHistoryAsync(CustomPayParam customPayParam) {
        // An already stored payment request is kept. The argument fills the field only when it is
        // empty.
        if (this.customPayParam == null) {
            this.customPayParam = customPayParam;
        }
        // Registers again as the pay listener, so server results reach onPay even if initGoogPay
        // registered another object since.
        HttpClientUtils.getInstance().setOnListenPay(this);
        //参数是商品的種類，目前只有兩種INAPP(一次性商品，消耗型) SUBS(訂閱型)
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                // For each owned INAPP purchase, a PURCHASED one is sent for a server check and
                // any other state shows an unpaid toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    String currencyCode = "";
                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        // This account id was set from orderId in googlePay, so it is used as the
                        // order id for the server check.
                        String obtoken = purchase.getAccountIdentifiers().getObfuscatedAccountId();


                        if (skuDetails != null) {
                            currencyCode = skuDetails.getPriceCurrencyCode();
                            skuDetails.getPrice();
                        }

                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            //说明用户付钱了
                            googleCheckOrder(purchase.getProducts().get(0), appPackageName, purchase.getPurchaseToken(), obtoken);
                        } else {
                            Toast.makeText(mActivity, "該訂單未支付", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Log.i("PayDiamondActivity", billingResult.getResponseCode() + "");
                }
            }
        });
    }

    /**
     * 用token向Google Play消耗商品，失败则5秒后重试
     */
    private void consumePurchase(String token) {
        // When the client is not ready, the user sees a toast and the method returns. The token is
        // not consumed and no retry is scheduled.
        if (!billingClient.isReady()) {
            Toast.makeText(mActivity, "遊戲與Google服務器連結中斷，請重新打開遊戲", Toast.LENGTH_LONG).show();
            return;
        }

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();

        // A failed consume schedules a retry of the same token after 5000 ms on the calling
        // thread's looper.
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //用户付钱后 最后要告诉谷歌他已经消费
                    Log.i("onConsumeResponse", "交易核销成功");
                } else {
                    // Looper.prepare is called only when the thread has no looper, because
                    // preparing twice throws.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //仍然有未核销的交易，继续回调队列...
                            consumePurchase(token);
                        }
                    }, 5000);
                    // Runs this thread's message queue so the delayed retry can fire. Looper.loop
                    // does not return until the looper quits.
                    Looper.loop();
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 调起google登入面板
     */
    public void openGoogleLogin() {
        // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

// Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        // Uses the activity stored by initGoogPay. The result arrives in that activity's
        // onActivityResult under GoogleLoginManager.RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(signInIntent, GoogleLoginManager.RC_SIGN_IN);
    }


    /**
     * Acknowledges by purchase token. The outcome is only logged, and a failure is not retried.
     */
    private void acknowledgePurchase(Purchase mPurchase) {
        AcknowledgePurchaseParams b = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(mPurchase.getPurchaseToken()).build();
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i("acknowledgePurchase", "确认购买成功");
                } else {
                    Log.i("acknowledgePurchase", "确认购买失败," + "code=" + billingResult.getResponseCode() + ",\n errorMsg=" + billingResult.getDebugMessage());
                }

            }
        };
        billingClient.acknowledgePurchase(b, acknowledgePurchaseResponseListener);
    }

    /**
     * google支付成功后 验证订单
     */
    private void googleCheckOrder(String skuId, String appPackageName, String token, String orderId) {
        Log.d("googleCheckOrder", "token" + token);
        // The server checks the product, package, token and order id. An error is reported to the
        // game, and a success goes on to consume and record.
        NetworkApi.getInstance().checkOrder(skuId, appPackageName, token, orderId)
                .enqueue(new BaseServerCallback<CheckOrder>() {
                    @Override
                    public void onError(int code, String msg) {
                        InnerSdkManager.getInstance().notifyPaymentError(0, "失败:" + msg, 0);
                        Log.d("Google order", "Google onError order:" + code);
                        Log.d("Google order", "Google onError msg:" + msg);
                    }

                    @Override
                    public void onSuccess(CheckOrder result, String rsaSign) {
                        String appName = InnerSdkManager.getInstance().getAppName();

                        if (!TextUtils.isEmpty(appName)) {

                        }

                        // Consumes the token returned by the server, not the one that was sent.
                        consumePurchase(result.getToken());
                        InnerSdkManager.getInstance().notifyOrderChecked("支付成功", 0, result, "");

                        // Uses this method's orderId argument, which may be the account id read
                        // from a purchase rather than the stored field.
                        submitPaymentData(orderId);

                        Log.d("googleCheckOrder", "result.token" + result.getToken());
                    }
                });
    }

    public void setCustomPayParam(CustomPayParam customPayParam) {
        this.customPayParam = customPayParam;
    }

    /**
     * 调起Google支付
     */
    public void openPay(CustomPayParam customPayParam, String orderId) {
        // Both values are stored before the query because the purchase listener reads them when
        // the purchase completes.
        this.customPayParam = customPayParam;
        this.orderId = orderId;

        // Builds a compact ext string. For example, order id A1 and an integer price 6 give
        // {"o":"A1","p":6}.
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("o", customPayParam.getCp_order_id()); // 商戶訂單號
            extJson.put("p", customPayParam.getProduct_price()); // 價格
            String jsonString = extJson.toString();
            Log.d("ext", "ext : " + jsonString);
            getSkuList(this.customPayParam.getProduct_id(), jsonString, this.orderId);
        } catch (JSONException e) {
            // On a JSON error, the raw ext is used and the query starts, and then the exception is
            // rethrown to the caller.
            getSkuList(this.customPayParam.getProduct_id(), this.customPayParam.getExt(), this.orderId);
            throw new RuntimeException(e);
        }
    }

    /**
     * 释放Google支付连接与登入授权
     */
    @NotProguard
    public void recycle() {
        // Ends the billing connection and revokes Google sign-in access. mGoogleSignInClient is
        // assigned only in openGoogleLogin.
        billingClient.endConnection();
        mGoogleSignInClient.revokeAccess();
    }

    public void openPay() {
        // Repeats the query with the stored request and order id, using the request's raw ext
        // rather than the JSON built by openPay.
        getSkuList(customPayParam.getProduct_id(), customPayParam.getExt(), orderId);
    }

    //============ 測試相關代碼  =============
    // 測試
    public void googleCheckOrderTest(String skuId, String appPackageName, String token, String orderId) {
        Log.d("googleCheckOrder", "token" + token);
        // Runs the same server check and follow-up as googleCheckOrder and also logs the whole
        // result.
        NetworkApi.getInstance().checkOrder(skuId, appPackageName, token, orderId)
                .enqueue(new BaseServerCallback<CheckOrder>() {
                    @Override
                    public void onError(int code, String msg) {
                        InnerSdkManager.getInstance().notifyPaymentError(0, "失败:" + msg, 0);
                        Log.d("Google order", "Google onError order:" + code);
                        Log.d("Google order", "Google onError msg:" + msg);

                    }

                    @Override
                    public void onSuccess(CheckOrder result, String rsaSign) {
                        Log.d("Google order", "Google onSuccess order:" + result);

                        String appName = InnerSdkManager.getInstance().getAppName();

                        if (!TextUtils.isEmpty(appName)) {

                        }

                        consumePurchase(result.getToken());
                        InnerSdkManager.getInstance().notifyOrderChecked("支付成功", 0, result, "");

                        submitPaymentData(orderId);

                        Log.d("googleCheckOrder", "result.token" + result.getToken());
                    }
                });
    }

    // 查询指定商品的价格信息
    public void queryPriceCode(String skuId) {
        // Looks up one product as INAPP through the ProductDetails API. The results are only
        // logged, and nothing is stored or returned.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(skuId)  // 例如 "your_product_id"
                .setProductType(BillingClient.SkuType.INAPP)
                .build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                // Only the first product is read, and within it only the first pricing phase of
                // the first subscription offer.
                if (productDetailsList != null && !productDetailsList.isEmpty()) {
                    ProductDetails productDetails = productDetailsList.get(0);

                    // 检查 getSubscriptionOfferDetails() 是否返回 null
                    if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
                        // 使用 get(0) 获取第一个 SubscriptionOfferDetails 元素
                        ProductDetails.PricingPhase pricingInfo = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);

                        Log.d("PricingPhase", "getPriceCurrencyCode:"+pricingInfo.getPriceCurrencyCode()); // 幣種代碼
                        Log.d("PricingPhase", "getPriceAmountMicros:"+pricingInfo.getPriceAmountMicros()); // 價格(微單位)
                        Log.d("PricingPhase", "getFormattedPrice:"+pricingInfo.getFormattedPrice()); // 格式化價格
                        Log.d("PricingPhase", "getBillingPeriod:"+pricingInfo.getBillingPeriod()); // 帶單位的周期
                        Log.d("PricingPhase", "getBillingCycleCount:"+pricingInfo.getBillingCycleCount()+""); // 計費周期次數
                        Log.d("PricingPhase", "getRecurrenceMode:"+pricingInfo.getRecurrenceMode()+""); // 循環模式
                    } else {
                        // 处理 getSubscriptionOfferDetails() 为 null 的情况
                        Log.d("queryPriceCode", "No subscription offer details found for productId: " + skuId);
                    }
                } else {
                    Log.d("queryPriceCode", "No product details found for productId: " + skuId);
                    // Handle the case where no product details were found
                }
            }
        });
    }

    /*
     * 記錄用採購(訂單用)
     */
    public void submitPaymentData(String orderId) {
        // Nothing is sent when no payment request or no role is stored.
        if (customPayParam == null) {
            Log.e("submitPaymentData", "customPayParam is null");
            return;
        }

        // 确保 role 对象也不为 null
        if (customPayParam.getRole() == null) {
            Log.e("submitPaymentData", "customPayParam.getRole() is null");
            return;
        }

        String subId;
        // Without launched product details, the product id sent is empty.
        if (skuDetails == null) {
            subId = "";
        } else {
            subId = skuDetails.getSku();
        }

        // Each null text value becomes an empty string. The role name fills both gamerole and
        // username.
        String gamerole = getNonNullValue(customPayParam.getRole().getRole_name(), "");
        String appname = getNonNullValue(InnerSdkManager.getInstance().getAppName(), "");
        String cporder = getNonNullValue(orderId, "");
        String currency = getNonNullValue(customPayParam.getCurrency(), "");
        // The price is turned into text directly and needs no null check.
        String money = String.valueOf(customPayParam.getProduct_price());
        String productid = getNonNullValue(subId, "");
        String server = getNonNullValue(customPayParam.getRole().getServer_name(), "");
        String username = getNonNullValue(customPayParam.getRole().getRole_name(), "");

        HttpClientUtils.getInstance().copyOrderData(gamerole, appname, cporder, currency, money, productid, server, username);
    }

    /**
     * Returns the value unless it is null, in which case it returns the default.
     */
    private <T> T getNonNullValue(T value, T defaultValue) {
        return (value != null) ? value : defaultValue;
    }
}
