/*
 * Finds one-time purchases the device holds that have no order id and hands their SKUs to a
 * listener as exchangeable products. queryExchangePurchase builds or reuses a billing client and
 * connects. On a successful setup, queryPurchasesForExchange reads the cached in-app purchases and
 * reports exactly one outcome. Success passes the SKU list; failure passes code 1 (nothing to
 * redeem) or 2 (service error) with a localized string. Every outcome is logged through
 * CollectionApi.simpleLogWithAction, and every query outcome ends the connection.
 */
package com.gs.android.googlepaylib.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class QueryExchangeProductHelper implements PurchasesUpdatedListener {
    private final String TAG = getClass().getSimpleName();
    private BillingClient billingClient;
    private final Context mContext;
    /**
     * May be null; every notification checks it first, so a null listener only silences callbacks.
     */
    private final QueryExchangeProductsListener mQueryExchangeProductsListener;

    public interface QueryExchangeProductsListener {
        /**
         * The list is never empty; empty results go to the fail callback with code 1.
         */
        void onQueryExchangeProductsSuccess(List<String> skuIds);

        /**
         * @param errorCode 1:没有可兑换商品;2:google服务异常
         * @param message   错误提示语
         */
        void onQueryExchangeProductsFail(int errorCode, String message);
    }

    public QueryExchangeProductHelper(Context context, QueryExchangeProductsListener listener) {
        mContext = context;
        mQueryExchangeProductsListener = listener;
    }

    public void queryExchangePurchase() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mContext)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NotNull BillingResult billingResult) {
                LogUtils.d(TAG, "startConnection,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchasesForExchange();
                } else {
                    CollectionApi.simpleLogWithAction("query_exchange",false, 1001, "google_service_error,google_response_code=" + billingResult.getResponseCode());
                    if (mQueryExchangeProductsListener != null) {
                        mQueryExchangeProductsListener.onQueryExchangeProductsFail(2, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped service connection is reported the same way as a failed setup, with
                // its own log code, 1002.
                CollectionApi.simpleLogWithAction("query_exchange",false, 1002, "onBillingServiceDisconnected");
                if (mQueryExchangeProductsListener != null) {
                    mQueryExchangeProductsListener.onQueryExchangeProductsFail(2, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                }
            }
        });
    }

    private void queryPurchasesForExchange() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            LogUtils.d(TAG, "getPurchases size:" + (purchases == null ? "null" : String.valueOf(purchases.size())));
            // A null list counts as a service error (2, log 1003); an empty list counts as nothing
            // to redeem (1, log 1004). Each path ends the connection itself before returning.
            if (purchases == null) {
                CollectionApi.simpleLogWithAction("query_exchange",false, 1003, "google_service_error");
                if (mQueryExchangeProductsListener != null) {
                    mQueryExchangeProductsListener.onQueryExchangeProductsFail(2, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                }
                endConnection();
                return;
            }
            if (purchases.size() == 0) {
                CollectionApi.simpleLogWithAction("query_exchange",false, 1004, "no_orders");
                if (mQueryExchangeProductsListener != null) {
                    mQueryExchangeProductsListener.onQueryExchangeProductsFail(1, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_no_redeem_orders")));
                }
                endConnection();
                return;
            }
            List<String> exchangeSkus = new ArrayList<>();
            for (Purchase purchase : purchases) {
                LogUtils.d(TAG, "getPurchases item:" + purchase.getOriginalJson());
                LogUtils.d(TAG, "google_order_id:" + purchase.getOrderId());
                LogUtils.d(TAG, "developer_payload:" + purchase.getDeveloperPayload());
                LogUtils.d(TAG, "origin_json:" + purchase.getOriginalJson());
                // Only purchases with an empty order id are collected. Example: three purchases,
                // one without an order id, give a one-element SKU list; ProductConsumer consumes
                // the other two.
                if (TextUtils.isEmpty(purchase.getOrderId())) {
                    exchangeSkus.add(purchase.getSku());
                }
            }
            // Purchases exist but none lacks an order id, so this is reported as nothing to redeem
            // (1), logged as 1005.
            if (exchangeSkus.size() == 0) {
                CollectionApi.simpleLogWithAction("query_exchange",false, 1005, "no_exchange_orders");
                if (mQueryExchangeProductsListener != null) {
                    mQueryExchangeProductsListener.onQueryExchangeProductsFail(1, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_no_redeem_orders")));
                }
                endConnection();
                return;
            }
            // With no listener, the success log is skipped as well; control then falls through to
            // endConnection.
            if (mQueryExchangeProductsListener != null) {
                CollectionApi.simpleLogWithAction("query_exchange",true, 1000, "query_exchange_orders_success");
                mQueryExchangeProductsListener.onQueryExchangeProductsSuccess(exchangeSkus);
            }
        } else {
            // A failed query logs the raw billing response code as its code, not a fixed one.
            CollectionApi.simpleLogWithAction("query_exchange", false,purchasesResult.getResponseCode(), "google_service_error");
            if (mQueryExchangeProductsListener != null) {
                mQueryExchangeProductsListener.onQueryExchangeProductsFail(2, mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
            }
        }
        // Reached by the success path and the failed-query path, while the early returns end the
        // connection themselves, so each completed query ends it once.
        endConnection();
    }

    private void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Purchase updates are ignored; this helper only reads existing purchases and never consumes
     * them.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }
}
