// Stand-in for Google Play Billing (com.android.billingclient.api, 3.x form with Purchase.getSku()): the consume result listener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
