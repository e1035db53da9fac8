// Stand-in for Google Play Billing's BillingClient, not the real SDK.
// Connects at once (OK); owns no purchases; a billing flow completes no purchase: the listener gets
// USER_CANCELED with an empty list. All answers arrive on the main thread.
// Product/sku details: one entry per asked id. Tests may fill `catalogue` (product id -> {price, currency});
// while it is empty every id is answered with "0.99" "USD", otherwise only listed ids are answered.
// TEST HOOK (test code only): BillingClient.nextFlowPaid(purchaseToken) makes the NEXT launchBillingFlow
// end paid: OK with one Purchase carrying the sku id, that token and the flow's obfuscated account/profile
// ids; it is then owned (queryPurchasesAsync lists it) until consumed. Consume/acknowledge answer OK.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final Map<String, String[]> catalogue = new HashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static String nextPaidToken;
    private static int orderCount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Test hook: the next billing flow ends paid with this purchase token. */
    public static void nextFlowPaid(String purchaseToken) {
        nextPaidToken = purchaseToken;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without a listener, whereas the real build() throws IllegalArgumentException when
         * none is set.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static String[] price(String productId) {
        if (catalogue.isEmpty()) {
            return new String[]{"0.99", "USD"};
        }
        return catalogue.get(productId);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        main.post(() -> {
            List<SkuDetails> list = new ArrayList<>();
            if (!ready) {
                l.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), list);
                return;
            }
            for (String sku : params.skus) {
                String[] p = price(sku);
                if (p != null) {
                    list.add(new SkuDetails(sku, params.type, p[0], p[1]));
                }
            }
            l.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list);
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        main.post(() -> {
            List<ProductDetails> list = new ArrayList<>();
            if (!ready) {
                l.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), list);
                return;
            }
            for (QueryProductDetailsParams.Product product : params.products) {
                String[] p = price(product.productId);
                if (p != null) {
                    list.add(new ProductDetails(product.productId, product.productType, p[0], p[1]));
                }
            }
            l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        if (params.skuDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "no product");
        }
        String token = nextPaidToken;
        nextPaidToken = null;
        main.post(() -> {
            if (token == null) {
                Log.i("BillingClient", "flow for " + params.skuDetails.getSku() + ": user cancelled");
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"),
                        new ArrayList<>());
                return;
            }
            Purchase purchase = new Purchase("GPA.STUB-" + (++orderCount), context.getPackageName(),
                    params.skuDetails.getSku(), token, new Purchase.AccountIdentifiers(
                    params.obfuscatedAccountId, params.obfuscatedProfileId));
            owned.add(purchase);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                    new ArrayList<>(Collections.singletonList(purchase)));
        });
        return result(BillingResponseCode.OK, "");
    }

    /**
     * The type is ignored: every owned purchase is listed, whereas the real client lists only
     * purchases of the asked type.
     */
    public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        main.post(() -> l.onQueryPurchasesResponse(result(ready ? BillingResponseCode.OK
                : BillingResponseCode.SERVICE_DISCONNECTED, ""), new ArrayList<>(owned)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        main.post(() -> {
            owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
            l.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken);
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        main.post(() -> {
            for (Purchase p : owned) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) {
                    p.acknowledged = true;
                }
            }
            l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
        });
    }
}
