// Stand-in for Google Play Billing's ProductDetails, not the real SDK.
// Subscription offers exist only for product type "subs"; one-time products give null.
package com.android.billingclient.api;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String productId;
    private final String productType;
    private final String price;
    private final String currency;

    ProductDetails(String productId, String productType, String price, String currency) {
        this.productId = productId;
        this.productType = productType;
        this.price = price;
        this.currency = currency;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.SkuType.SUBS.equals(productType)) {
            return null;
        }
        PricingPhase phase = new PricingPhase(price, currency);
        return Collections.singletonList(new SubscriptionOfferDetails(
                new PricingPhases(Collections.singletonList(phase))));
    }

    public static class SubscriptionOfferDetails {
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(PricingPhases pricingPhases) {
            this.pricingPhases = pricingPhases;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static class PricingPhase {
        private final String price;
        private final String currency;

        PricingPhase(String price, String currency) {
            this.price = price;
            this.currency = currency;
        }

        public String getFormattedPrice() {
            return price + " " + currency;
        }

        public long getPriceAmountMicros() {
            return new BigDecimal(price).movePointRight(6).longValue();
        }

        public String getPriceCurrencyCode() {
            return currency;
        }

        public String getBillingPeriod() {
            return "P1M";
        }

        public int getBillingCycleCount() {
            return 0;
        }

        public int getRecurrenceMode() {
            return 1;
        }
    }
}
