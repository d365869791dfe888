/*
 * Gson fills this read-only holder from SkuDetails.getOriginalJson in
 * GameSDKImpl.queryProductSkuDetails. It has no setters, so its values come only from that JSON,
 * and any field the JSON lacks stays null, or 0 for the price in micros.
 */
package com.gs.android.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * A product's details, read from the JSON of Google Play's SKU details.
 */
public class SkuDetailsEntity {
    /**
     * Fields without SerializedName are matched to JSON keys of the same name.
     */
    private String description;
    private String productId;
    /**
     * Play's "type" key, inapp or subs, the same SKU type the query asked for.
     */
    @SerializedName("type")
    private String productType;
    private String title;
    private String name;
    /**
     * The price in millionths of the currency unit, so 1990000 means 1.99 in the currency of
     * priceCurrencyCode.
     */
    @SerializedName("price_amount_micros")
    private long priceAmountMicros;
    @SerializedName("price_currency_code")
    private String priceCurrencyCode;
    /**
     * Play's display-ready price text; nothing here computes it from the micros.
     */
    @SerializedName("price")
    private String formattedPrice;

    public String getDescription() {
        return description;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }
}
