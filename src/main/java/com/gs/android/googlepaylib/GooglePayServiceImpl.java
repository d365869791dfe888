/*
 * Adapts the Google Play helpers to the SDK's pay service. start launches ProductConsumer's
 * scheduled consumption. queryExchangeProducts and receiveExchangeProduct each build a one-shot
 * helper with an anonymous listener that turns its result into a Bundle and passes it to report.
 * managerSub builds a Play Store link. No state is kept between calls, and every result reaches
 * the host only through the global callback.
 */
package com.gs.android.googlepaylib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.base.annotation.annotation.Route;
import com.gs.android.base.service.IPayService;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.googlepaylib.model.ProductConsumer;
import com.gs.android.googlepaylib.model.QueryExchangeProductHelper;
import com.gs.android.googlepaylib.model.ReceiveGoogleProductHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Google Play pay provider: retries unfinished purchases, finds and redeems exchangeable
 * products, and opens the subscription page. Results are reported through GlobalCallbackManager
 * under the events below; the Bundle holds "code" and "message" for a failure, "products" for the
 * found products and "product_id", "out_trade_no", "order_no" for a redeemed one.
 */
@Route(path = "/pay/googlePayService")
public class GooglePayServiceImpl implements IPayService {
    /**
     * The host tells results apart by these strings, so renaming one changes what it receives.
     */
    public static final String EVENT_QUERY_EXCHANGE_SUCCESS = "callback_query_exchange_products_success";
    public static final String EVENT_QUERY_EXCHANGE_FAILURE = "callback_query_exchange_products_failure";
    public static final String EVENT_RECEIVE_EXCHANGE_SUCCESS = "callback_receive_exchange_product_success";
    public static final String EVENT_RECEIVE_EXCHANGE_FAILURE = "callback_receive_exchange_product_failure";

    @Override
    public void init(Context context) {
    }

    @Override
    public void start(Context context) {
        // A new consumer is made on each start, and nothing here keeps a reference to it.
        new ProductConsumer(context).scheduleConsume();
    }

    @Override
    public void queryExchangeProducts(Context context) {
        new QueryExchangeProductHelper(context, new QueryExchangeProductHelper.QueryExchangeProductsListener() {
            @Override
            public void onQueryExchangeProductsSuccess(List<String> skuIds) {
                Bundle bundle = new Bundle();
                // Bundle stores string lists only as ArrayList, hence the copy; skuIds must not be
                // null, since the copy constructor reads it.
                bundle.putStringArrayList("products", new ArrayList<>(skuIds));
                report(EVENT_QUERY_EXCHANGE_SUCCESS, bundle);
            }

            @Override
            public void onQueryExchangeProductsFail(int errorCode, String message) {
                // failure() builds the shared code/message Bundle, so both failure events carry
                // the same keys.
                report(EVENT_QUERY_EXCHANGE_FAILURE, failure(errorCode, message));
            }
        }).queryExchangePurchase();
    }

    @Override
    public void receiveExchangeProduct(Context context, String cpServerId, String cpServerName, String outTradeNo,
                                       String productId, String notifyUrl, String extensionInfo) {
        // The listener's productId and outTradeNo parameters shadow this method's arguments, so
        // the Bundle carries the values the helper passes back.
        new ReceiveGoogleProductHelper(context, new ReceiveGoogleProductHelper.ReceiveExchangeProductListener() {
            @Override
            public void onReceiveExchangeProductSuccess(String productId, String outTradeNo, String orderNo) {
                Bundle bundle = new Bundle();
                bundle.putString("product_id", productId);
                bundle.putString("out_trade_no", outTradeNo);
                bundle.putString("order_no", orderNo);
                report(EVENT_RECEIVE_EXCHANGE_SUCCESS, bundle);
            }

            @Override
            public void onReceiveExchangeProductFail(int errorType, String message) {
                report(EVENT_RECEIVE_EXCHANGE_FAILURE, failure(errorType, message));
            }
        }).receiveExchangeProduct(cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
    }

    /**
     * Opens Google Play's page for the subscription to this product, in this app.
     */
    @Override
    public void managerSub(Activity activity, String productId) {
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
                .appendQueryParameter("sku", productId)
                .appendQueryParameter("package", activity.getPackageName())
                .build();
        // Starting from an Activity needs no FLAG_ACTIVITY_NEW_TASK. If no app can view the link,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private static Bundle failure(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        return bundle;
    }

    private static void report(String event, Bundle bundle) {
        // getCallback() is used directly, so the host callback has to be set before any of these
        // results arrive.
        GlobalCallbackManager.getInstance().getCallback().callback(event, bundle);
    }
}
