// Stand-in for Google Play Billing's purchases-updated listener type (obfuscated name), not the real SDK.
// PurchasesUpdatedListener extends it.
package com.android.billingclient.api;

public interface d_2 {
}
