// Stand-in for Google Play Billing's SkuDetails, not the real SDK.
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

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }

    public String getType() {
        return type;
    }

    public String getSku() {
        return sku;
    }
}
