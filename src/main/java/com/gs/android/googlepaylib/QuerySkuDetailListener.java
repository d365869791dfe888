package com.gs.android.googlepaylib;

/**
 * Hears GoogleSkuHelper's lookup of one product: its price in micros and currency, or a failure
 * (no billing service, or a product the store does not know).
 */
public interface QuerySkuDetailListener {
    void onQuerySkuSuccess(String sku, long priceAmountMicros, String priceCurrencyCode);

    void onQuerySkuFailed();
}
