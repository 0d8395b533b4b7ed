// Stand-in for Google Play Billing, which needs the Play Store app and its billing backend (absent here).
// It answers unpaid: connecting succeeds, but there are no products, no purchases, and a billing flow
// ends with BILLING_UNAVAILABLE. Only a test's own call may put products or purchases in the store:
// setProductDetailsForTest / setPurchasesForTest (test-only hooks; pass null to clear).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    /**
     * The codes lack the library's negative ones, such as SERVICE_DISCONNECTED (-1), so callers
     * never see those here.
     */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // The device's store, shared by every client, as the Play Store is one per device.
    private static final List<ProductDetails> storeProducts = new ArrayList<>();
    private static final List<Purchase> storePurchases = new ArrayList<>();

    /** Test-only: the products the store offers. */
    public static synchronized void setProductDetailsForTest(List<ProductDetails> products) {
        storeProducts.clear();
        if (products != null) storeProducts.addAll(products);
    }

    /** Test-only: the purchases the user holds; a billing flow for one of their products delivers them. */
    public static synchronized void setPurchasesForTest(List<Purchase> purchases) {
        storePurchases.clear();
        if (purchases != null) storePurchases.addAll(purchases);
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while the library uses it to bind to the Play Store's billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub; in the library this call turns on support for pending
         * purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always reports OK here, whereas the library can report a failed setup when the
        // billing service is unreachable.
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    /**
     * Empty here; in the library this call releases the service binding, and the client cannot be
     * used afterwards.
     */
    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product asked : params.getProductList()) {
                for (ProductDetails product : storeProducts) {
                    if (product.getProductId().equals(asked.getProductId())
                            && product.getProductType().equals(asked.getProductType())) {
                        found.add(product);
                    }
                }
            }
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(storePurchases);
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
                for (Purchase purchase : storePurchases) {
                    if (p.getProductDetails() != null
                            && purchase.getProducts().contains(p.getProductDetails().getProductId())) {
                        bought.add(purchase);
                    }
                }
            }
        }
        BillingResult result = bought.isEmpty()
                ? new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No Play Store here: nothing can be bought")
                : new BillingResult(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onPurchasesUpdated(result, bought.isEmpty() ? null : Collections.unmodifiableList(bought)));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (Purchase purchase : storePurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledge();
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult result = new BillingResult(code, "");
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
