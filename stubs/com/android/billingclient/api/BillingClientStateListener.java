// Stand-in for Google Play Billing (com.android.billingclient.api, 3.x form with Purchase.getSku()): the connection callback.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
