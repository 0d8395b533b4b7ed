// Stand-in for Google Play Billing, which needs the Play Store (absent here): a purchase the user holds.
// None exists unless a test builds one (the public constructor is for tests) and hands it to
// BillingClient.setPurchasesForTest.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;
    private boolean acknowledged;

    public Purchase(String productId, String purchaseToken, long purchaseTime, int purchaseState) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    /**
     * This always gives exactly one product, while a Play Billing purchase may hold several.
     */
    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * The flag changes on this object in this stub, whereas a Play Billing Purchase is fixed once
     * built.
     */
    void acknowledge() {
        acknowledged = true;
    }
}
