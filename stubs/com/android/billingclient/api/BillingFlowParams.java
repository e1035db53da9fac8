// Stand-in for Google Play Billing's BillingFlowParams, not the real SDK.
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails skuDetails;
    final String obfuscatedProfileId;
    final String obfuscatedAccountId;

    private BillingFlowParams(SkuDetails skuDetails, String profileId, String accountId) {
        this.skuDetails = skuDetails;
        this.obfuscatedProfileId = profileId;
        this.obfuscatedAccountId = accountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String profileId;
        private String accountId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, profileId, accountId);
        }
    }
}
