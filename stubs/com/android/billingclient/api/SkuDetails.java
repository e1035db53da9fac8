// Stand-in for Google Play Billing's SkuDetails, not the real SDK.
// Obfuscated getters as the callers use them: a() = price, b() = ISO 4217 currency code,
// c() = product type, d() = product (sku) id.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final String currency;

    SkuDetails(String sku, String type, String price, String currency) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.currency = currency;
    }

    public String a() {
        return price;
    }

    public String b() {
        return currency;
    }

    public String c() {
        return type;
    }

    public String d() {
        return sku;
    }
}
