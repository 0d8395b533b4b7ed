// Stand-in for Google Play Billing, which needs the Play Store (absent here): a billing callback.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
