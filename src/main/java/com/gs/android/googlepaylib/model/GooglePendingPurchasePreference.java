package com.gs.android.googlepaylib.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Pending purchases in SharedPreferences, one entry per Google order id holding the purchase as
 * JSON, from before its verification until the server accepts it.
 */
public class GooglePendingPurchasePreference {
    private static final String PREFS = "gs_google_pending_purchase";
    private final SharedPreferences mPrefs;

    public GooglePendingPurchasePreference(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void savePendingPurchase(PendingPurchase purchase) {
        mPrefs.edit().putString(purchase.getGoogleOrderId(), new Gson().toJson(purchase)).apply();
    }

    public void removePendingPurchase(PendingPurchase purchase) {
        mPrefs.edit().remove(purchase.getGoogleOrderId()).apply();
    }
}
