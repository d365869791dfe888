/*
 * Recovers purchases the device still holds. After a delayed start it connects a billing client.
 * It consumes each one-time purchase that has an order id and sends it to the server for
 * verification. It acknowledges each purchased subscription that is not yet acknowledged, then
 * verifies it. Before each verify request the purchase is saved to
 * GooglePendingPurchasePreference, and it is removed only when the server answers check_result 0,
 * so an unverified purchase stays stored. Every consume, acknowledge and verify outcome is
 * reported through CollectionApi.gPay, with separate codes for success and failure.
 */
package com.gs.android.googlepaylib.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 消耗并二次校验未处理的购买操作
 */
public class ProductConsumer implements PurchasesUpdatedListener {
    /**
     * Uses the runtime simple class name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Stays null until the first startConsume builds it; later calls reuse the same client.
     */
    private BillingClient billingClient;
    private final Context mContext;
    /**
     * Single-thread executor, so removals of stored purchases run one at a time in the order the
     * verify responses arrive.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public ProductConsumer(Context context) {
        mContext = context;
    }

    /**
     * Each call creates its own scheduler and runs startConsume once after 3 * 1000 = 3000 ms, so
     * two calls give two independent runs.
     */
    public void scheduleConsume() {
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "launch GoogleProductConsumer");
                startConsume();
            }
        }, 3 * 1000L, TimeUnit.MILLISECONDS);
    }


    /**
     * The client registers this class as its purchases-updated listener, and that listener ignores
     * updates, so only the queried purchases below are handled.
     */
    private void startConsume() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mContext)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtils.d(TAG, "startConnection,code=" + billingResult.getResponseCode());
                // Both queries run only after a successful setup; a failed setup or a disconnect
                // ends the run with no log report and no retry.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                    querySubPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void queryPurchases() {
        // Synchronous query of the one-time purchases the client knows about.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            LogUtils.d(TAG, "getPurchases size:" + (purchases == null ? "null" : String.valueOf(purchases.size())));
            // A null list and an empty list both end the pass silently, with no gPay report.
            if (purchases == null) {
                return;
            }
            if (purchases.size() == 0) {
                return;
            }
            for (Purchase purchase : purchases) {
                LogUtils.d(TAG, "getPurchases item:" + purchase.getOriginalJson());
                // Purchases with an empty order id are skipped here; QueryExchangeProductHelper
                // collects exactly those as exchange products.
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    // Consumption is asynchronous and verification starts at once, so the verify
                    // request never waits for the consume result; both run whatever the purchase
                    // state is.
                    consumePurchase(purchase);
                    verifyPurchase(purchase);
                }
            }
        }
    }


    /**
     * 查询循环订阅订单
     */
    private void querySubPurchases() {
        // Subscriptions are acknowledged rather than consumed, because consuming would use them
        // up.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            LogUtils.d(TAG, "querySubPurchases size:" + (purchases == null ? "null" : String.valueOf(purchases.size())));
            if (purchases == null) {
                return;
            }
            if (purchases.size() == 0) {
                return;
            }
            for (Purchase purchase : purchases) {
                LogUtils.d(TAG, "getPurchases item:" + purchase.getOriginalJson());
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    // acknowledgePurchase does its own filtering on purchase state and
                    // acknowledgement.
                    acknowledgePurchase(purchase);
                }
            }

        }
    }

    /**
     * The consume result is only reported, never retried; the listener captures the purchase so
     * the report carries its SKU, profile id and order id.
     */
    private void consumePurchase(final Purchase purchase) {
        LogUtils.d(TAG, "consumePurchase,start consume");
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                LogUtils.d(TAG, "onConsumeResponse,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Success sends code 6010 with an empty message; failure sends 6011 with the
                    // billing debug message. The profile id passed here is the same value that
                    // savePreStorePurchase stores as bsOrderNo.
                    CollectionApi.gPay(purchase.getSku(), "",
                            purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                            purchase.getOrderId(),
                            6010,
                            "consume_retry_succeed",
                            billingResult.getResponseCode(),
                            "");
                } else {
                    CollectionApi.gPay(purchase.getSku(), "",
                            purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                            purchase.getOrderId(),
                            6011,
                            "consume_retry_failed",
                            billingResult.getResponseCode(),
                            billingResult.getDebugMessage());
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    private void acknowledgePurchase(Purchase purchase) {
        // A purchase in any other state, such as pending, gets no acknowledgement and no
        // verification.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            LogUtils.d(TAG, "sub purchase already paid");
            if (!purchase.isAcknowledged()) {
                LogUtils.d(TAG, "sub acknowledged start");
                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        LogUtils.d(TAG, "onAcknowledgePurchaseResponse,code=" + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            CollectionApi.gPay(purchase.getSku(), "",
                                    purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                                    purchase.getOrderId(),
                                    6010,
                                    "acknowledge_retry_succeed",
                                    billingResult.getResponseCode(),
                                    "");
                        } else {
                            CollectionApi.gPay(purchase.getSku(), "",
                                    purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                                    purchase.getOrderId(),
                                    6011,
                                    "acknowledge_retry_failed",
                                    billingResult.getResponseCode(),
                                    billingResult.getDebugMessage());
                        }
                    }
                };
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                // Verification starts as soon as the acknowledge request is sent, not after its
                // response. Subscriptions that are already acknowledged skip both steps.
                verifyPurchase(purchase);
            } else {
                LogUtils.d(TAG, "sub purchase already acknowledged");
            }
        }
    }

    /**
     * Stores the purchase first, so a record survives if the request fails or the process dies. It
     * then posts the signed purchase data to the pay host. access_key is sent only when a user is
     * logged in.
     */
    private void verifyPurchase(final Purchase purchase) {
        savePreStorePurchase(purchase);
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<String, String>();
        if (user != null) {
            params.put("access_key", user.getAccessKey());
        }
        // Uri.decode turns percent-escapes back into characters for the server; the stored copy
        // keeps the undecoded JSON.
        params.put("google_data", Uri.decode(purchase.getOriginalJson())); //decode
        params.put("google_sign", purchase.getSignature());
        NetworkUtil.execute(Host.payHost, "/gapi/client/google.pay.verify", params, false, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> result) {
                // A null result produces no report, and the stored record is kept.
                if (result != null) {
                    // The numeric field arrives as a Double and is truncated to int: 0.0 becomes 0
                    // and counts as success, while 2.0 becomes 2 and is reported as failure with
                    // "check_result:2".
                    Double checkResult = (Double) result.get("check_result");
                    int check = (int) checkResult.doubleValue(); //0:校验成功
                    if (check == 0) {
                        LogUtils.d(TAG, "verifyPurchase succeed");
                        // Removal runs on executorService instead of the network callback thread.
                        executorService.submit(new Runnable() {
                            @Override
                            public void run() {
                                removePreStorePurchase(purchase);
                            }
                        });
                        CollectionApi.gPay(purchase.getSku(), "",
                                purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                                purchase.getOrderId(),
                                5010,
                                "verify_retry_succeed",
                                0,
                                "");
                    } else {
                        // A server rejection (5011) leaves the stored record in place.
                        CollectionApi.gPay(purchase.getSku(), "",
                                purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                                purchase.getOrderId(),
                                5011,
                                "verify_retry_failed",
                                check,
                                "check_result:" + check);
                    }
                }
            }

            @Override
            public void onRequestFailed(int code, String message) {
                // Transport failure uses 5012, which keeps it apart from a server rejection
                // (5011); the HTTP code and message are passed through.
                CollectionApi.gPay(purchase.getSku(), "",
                        purchase.getAccountIdentifiers().getObfuscatedProfileId(),
                        purchase.getOrderId(),
                        5012,
                        "verify_retry_failed",
                        code,
                        message);
                LogUtils.d(TAG, "verifyPurchase,code=" + code + ",message:" + message);
            }
        });
    }

    private void savePreStorePurchase(Purchase purchase) {
        PendingPurchase pendingPurchase = new PendingPurchase();
        pendingPurchase.setGoogleOrderId(purchase.getOrderId());
        pendingPurchase.setGoogleData(purchase.getOriginalJson());
        pendingPurchase.setGoogleSign(purchase.getSignature());
        pendingPurchase.setBsOrderNo(purchase.getAccountIdentifiers().getObfuscatedProfileId());
        pendingPurchase.setProductId(purchase.getSku());
        new GooglePendingPurchasePreference(mContext).savePendingPurchase(pendingPurchase);
    }

    /**
     * The removal record carries only the order id, original JSON and signature; bsOrderNo and
     * productId are not set.
     */
    private void removePreStorePurchase(Purchase purchase) {
        PendingPurchase pendingPurchase = new PendingPurchase();
        pendingPurchase.setGoogleOrderId(purchase.getOrderId());
        pendingPurchase.setGoogleData(purchase.getOriginalJson());
        pendingPurchase.setGoogleSign(purchase.getSignature());
        new GooglePendingPurchasePreference(mContext).removePendingPurchase(pendingPurchase);
    }


    /**
     * Does nothing if startConsume has never built a client.
     */
    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * New purchase-flow results are ignored; this class handles only purchases returned by the
     * queries.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }
}
