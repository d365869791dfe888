// Stand-in for Google Play Billing (com.android.billingclient.api, 3.x form with Purchase.getSku()): the purchase-flow result listener.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
