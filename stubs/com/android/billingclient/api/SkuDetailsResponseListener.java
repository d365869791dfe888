// Stand-in for Google Play Billing (com.android.billingclient.api, 3.x form with Purchase.getSku()): the product-details result listener.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
