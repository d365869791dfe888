/*
 * Looks up one product's price through Google Play Billing. querySkuDetail connects this helper's
 * client. Only after setup succeeds does it query the single SKU, as an in-app product or a
 * subscription. Each outcome it handles ends in onQuerySkuSuccess or onQuerySkuFailed.
 */
package com.gs.android.googlepaylib;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Looks up one product's details with its own billing connection, which the listener's caller
 * closes with endConnection.
 */
public class GoogleSkuHelper implements PurchasesUpdatedListener {
    private final BillingClient billingClient;

    public GoogleSkuHelper(Context context) {
        // The billing library needs enablePendingPurchases before build. The helper registers
        // itself as the purchase listener, but onPurchasesUpdated ignores every update.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * @param isSubs whether the product is a subscription rather than an in-app product
     */
    public void querySkuDetail(final String sku, boolean isSubs, final QuerySkuDetailListener listener) {
        final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku))
                .setType(isSubs ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onQuerySkuFailed();
                    return;
                }
                // The query is sent only inside the setup callback, because the client cannot
                // serve requests before its connection is ready.
                billingClient.querySkuDetailsAsync(params, (result, list) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (SkuDetails details : list) {
                            // The list is matched against the requested SKU. An OK response with a
                            // null list, an empty list or only other SKUs falls through to the
                            // failure call below.
                            if (details.getSku().equals(sku)) {
                                // The price arrives in micros: 4.99 in currency "USD" comes as
                                // 4990000 with code "USD".
                                listener.onQuerySkuSuccess(sku, details.getPriceAmountMicros(), details.getPriceCurrencyCode());
                                return;
                            }
                        }
                    }
                    listener.onQuerySkuFailed();
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is reported as a failure, and this helper does not reconnect.
                listener.onQuerySkuFailed();
            }
        });
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    }
}
