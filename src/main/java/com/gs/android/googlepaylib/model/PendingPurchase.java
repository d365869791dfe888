package com.gs.android.googlepaylib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A Google Play purchase kept until the SDK server has verified it: the store's JSON and
 * signature, and the order it was paid for.
 */
public class PendingPurchase {
    @SerializedName("google_order_id")
    private String googleOrderId;
    @SerializedName("google_data")
    private String googleData;
    @SerializedName("google_sign")
    private String googleSign;
    @SerializedName("bs_order_no")
    private String bsOrderNo;
    @SerializedName("product_id")
    private String productId;

    public String getGoogleOrderId() {
        return googleOrderId;
    }

    public void setGoogleOrderId(String googleOrderId) {
        this.googleOrderId = googleOrderId;
    }

    public void setGoogleData(String googleData) {
        this.googleData = googleData;
    }

    public void setGoogleSign(String googleSign) {
        this.googleSign = googleSign;
    }

    public void setBsOrderNo(String bsOrderNo) {
        this.bsOrderNo = bsOrderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
