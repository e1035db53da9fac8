// Stand-in for Google Play Billing's Purchase, not the real SDK.
// Obfuscated getters as the callers use them: a() = account identifiers (a().a() = obfuscated
// account id, a().b() = obfuscated profile id), b() = order id, c() = package name,
// d() = developer payload, e() = signature, f() / k() = product ids, h() = purchase time (ms), j() = quantity.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final AccountIdentifiers accountIdentifiers;
    boolean acknowledged;

    Purchase(String orderId, String packageName, String productId, String purchaseToken,
             AccountIdentifiers accountIdentifiers) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = accountIdentifiers;
        this.purchaseTime = System.currentTimeMillis();
    }

    public static class AccountIdentifiers {
        private final String accountId;
        private final String profileId;

        AccountIdentifiers(String accountId, String profileId) {
            this.accountId = accountId;
            this.profileId = profileId;
        }

        public String a() {
            return accountId;
        }

        public String b() {
            return profileId;
        }
    }

    public AccountIdentifiers a() {
        return accountIdentifiers;
    }

    public String b() {
        return orderId;
    }

    public String c() {
        return packageName;
    }

    public String d() {
        return "";
    }

    public String e() {
        return "";
    }

    public List<String> f() {
        return Collections.singletonList(productId);
    }

    public long h() {
        return purchaseTime;
    }

    public int j() {
        return 1;
    }

    public List<String> k() {
        return f();
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
