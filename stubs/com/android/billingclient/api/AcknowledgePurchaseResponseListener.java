// Stand-in for Google Play Billing (com.android.billingclient.api, 3.x form with Purchase.getSku()): the acknowledge result listener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
