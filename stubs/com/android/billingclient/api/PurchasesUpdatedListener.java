// Stand-in for Google Play Billing's PurchasesUpdatedListener, not the real SDK.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener extends d_2 {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
