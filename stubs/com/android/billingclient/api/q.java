// Stand-in for Google Play Billing's client type (obfuscated name), not the real SDK. BillingClient extends it.
package com.android.billingclient.api;

public abstract class q {
}
