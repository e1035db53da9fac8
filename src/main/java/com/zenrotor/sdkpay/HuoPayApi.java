/*
 * Runs one Google Play in-app purchase per startPay call. It connects the billing client, queries
 * the product, and launches the billing flow. A completed purchase is then checked by the server
 * through checkOrder. Each step that fails reports payFail with queryOrder true, and only a
 * purchase confirmed by the server reaches paySuccess. The client is kept in a one-element array
 * so that the purchase listener, built before the client exists, can end its connection.
 */
package com.zenrotor.sdkpay;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.model.CheckOrder;
import com.zenrotor.sdkmaster.model.PayResultBean;
import com.zenrotor.sdkpay.pay.IPayListener;

import java.util.Collections;
import java.util.List;

/**
 * Native pay of the SDK pay page through Google Play billing; the pay result is read as JSON
 * (order_id, token). The pay token of a native order names the Google product; the SDK order id
 * travels as the purchase's account id. A purchase is checked at the server before paySuccess;
 * every other end is payFail with the order to query.
 */
public class HuoPayApi {
    private static final HuoPayApi INSTANCE = new HuoPayApi();

    public static HuoPayApi getInstance() {
        return INSTANCE;
    }

    public void startPay(final Activity activity, final IPayListener listener, final float money, PayResultBean payResult) {
        // The payResult must serialise with string fields order_id and token. If either is
        // missing, get returns null and getAsString throws.
        JsonObject pay = new Gson().toJsonTree(payResult).getAsJsonObject();
        final String orderId = pay.get("order_id").getAsString();
        final String productId = pay.get("token").getAsString();
        // The array gives the anonymous listeners a final reference to a client that is assigned
        // after they are created.
        final BillingClient[] client = new BillingClient[1];
        client[0] = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // The connection is ended on every purchase update, whether the purchase
                        // succeeded or not.
                        client[0].endConnection();
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            for (Purchase purchase : purchases) {
                                // Only a purchase in the PURCHASED state moves on. PENDING or
                                // other states fall through to payFail.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    checkOrder(activity, listener, money, orderId, productId, purchase.getPurchaseToken());
                                    // Returning here means only one checkOrder call is made and
                                    // payFail is not reached.
                                    return;
                                }
                            }
                        }
                        Log.i("HuoPayApi", "unpaid, code=" + billingResult.getResponseCode());
                        // Reached when the user cancels, when billing reports an error, or when no
                        // purchase is in the PURCHASED state.
                        listener.payFail(orderId, money, true, "支付未完成");
                    }
                }).build();
        client[0].startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.payFail(orderId, money, true, "Google Play連接失敗");
                    return;
                }
                // Queries exactly one product, the token from the pay result, as a one-time in-app
                // product.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(productId))
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                client[0].querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                        // An empty list means Google Play does not know the product, and it is
                        // handled like a failed query.
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                            listener.payFail(orderId, money, true, "商品查詢失敗");
                            return;
                        }
                        // The returned result is not checked; the purchase outcome arrives through
                        // onPurchasesUpdated. The SDK order id goes with the purchase as its
                        // account id.
                        client[0].launchBillingFlow(activity, BillingFlowParams.newBuilder()
                                .setSkuDetails(list.get(0))
                                .setObfuscatedAccountId(orderId)
                                .build());
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void checkOrder(Activity activity, final IPayListener listener, final float money, final String orderId,
                            String productId, String purchaseToken) {
        // The server receives the product, package name, purchase token and order id, and decides
        // whether the purchase counts.
        NetworkApi.getInstance().checkOrder(productId, activity.getPackageName(), purchaseToken, orderId)
                .enqueue(new BaseServerCallback<CheckOrder>() {
                    @Override
                    public void onSuccess(CheckOrder data, String msg) {
                        // The returned CheckOrder data is not read; a successful server response
                        // alone leads to paySuccess.
                        listener.paySuccess(orderId, money);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        listener.payFail(orderId, money, true, msg);
                    }
                });
    }
}
