// Stand-in for Google Play Billing (com.android.billingclient.api, 3.x form with Purchase.getSku()).
// The Play billing service is not rebuilt: this client answers unpaid. The connection is made, the
// user owns no purchases, and a purchase flow ends in the user cancelling. Only a test may change
// that, through the static state below (nothing in the app sets it). Every answer comes at once, on
// the caller's thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class BillingClient {

    /** The store's catalogue: the products querySkuDetailsAsync knows. Empty unless a test adds some. */
    public static final List<SkuDetails> products = new CopyOnWriteArrayList<>();
    /** What the user owns and has not consumed. Empty unless a test adds some or a paid flow ends. */
    public static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();
    /** When a test sets this, a purchase flow ends paid (a new purchase) instead of cancelled. */
    public static volatile boolean paid;

    private static final AtomicLong orderCount = new AtomicLong();

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final PurchasesUpdatedListener listener;
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        connected = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : ownedPurchases) {
            if (typeOf(purchase.getSku()).equals(skuType)) {
                list.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!connected) {
            responseListener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        List<SkuDetails> list = new ArrayList<>();
        for (SkuDetails details : products) {
            if (params.skusList.contains(details.getSku()) && details.getType().equals(params.skuType)) {
                list.add(details);
            }
        }
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list);
    }

    /**
     * Returns OK once the flow is shown; its end reaches the client's PurchasesUpdatedListener:
     * USER_CANCELED, or with paid set a new purchase carrying the flow's obfuscated ids, or
     * ITEM_ALREADY_OWNED while the product is owned and not consumed.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        String sku = params.skuDetails.getSku();
        if (find(sku, null) != null) {
            listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null);
        } else if (!paid) {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null);
        } else {
            Purchase purchase = newPurchase(activity.getPackageName(), params);
            ownedPurchases.add(purchase);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        if (!connected) {
            responseListener.onConsumeResponse(disconnected(), params.purchaseToken);
            return;
        }
        Purchase purchase = find(null, params.purchaseToken);
        if (purchase == null) {
            responseListener.onConsumeResponse(notOwned(), params.purchaseToken);
            return;
        }
        ownedPurchases.remove(purchase);
        responseListener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        if (!connected) {
            responseListener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        Purchase purchase = find(null, params.purchaseToken);
        if (purchase == null) {
            responseListener.onAcknowledgePurchaseResponse(notOwned());
            return;
        }
        try {
            String json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString();
            ownedPurchases.set(ownedPurchases.indexOf(purchase), new Purchase(json, sign(json)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
    }

    /** A product's type from the catalogue; a product the catalogue lacks counts as in-app. */
    private static String typeOf(String sku) {
        for (SkuDetails details : products) {
            if (details.getSku().equals(sku)) {
                return details.getType();
            }
        }
        return SkuType.INAPP;
    }

    private static Purchase find(String sku, String token) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getSku().equals(sku) || purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static Purchase newPurchase(String packageName, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + System.currentTimeMillis() + "-" + orderCount.incrementAndGet())
                    .put("packageName", packageName)
                    .put("productId", params.skuDetails.getSku())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("acknowledged", false);
            if (params.obfuscatedAccountId != null) {
                json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            }
            if (params.obfuscatedProfileId != null) {
                json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            }
            String text = json.toString();
            return new Purchase(text, sign(text));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store signs each purchase's JSON; the stand-in's signature is its SHA-256 digest in Base64. */
    private static String sign(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    private static BillingResult notOwned() {
        return result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
    }
}
