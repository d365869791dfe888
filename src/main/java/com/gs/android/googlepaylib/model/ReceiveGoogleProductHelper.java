/*
 * Recovers an in-app purchase that Google Play still holds for a given sku but that has not been
 * credited, has the pay server verify it, then consumes it. receiveExchangeProduct stores the
 * order fields, checks login and connects a BillingClient. On setup success,
 * queryPurchasesForReceive picks a matching cached purchase, receiveProduct fetches its price,
 * verifyPurchase posts it to the pay host, and consumePurchase consumes it once the server accepts
 * it. Each step reports a numeric step code through CollectionApi.receive, and every branch after
 * a successful billing setup ends the connection. The stored fields are shared by all async
 * callbacks, so a second call before the first settles overwrites them.
 */
package com.gs.android.googlepaylib.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.googlepaylib.GoogleSkuHelper;
import com.gs.android.googlepaylib.QuerySkuDetailListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Implements PurchasesUpdatedListener only so it can be passed to the BillingClient builder; the
 * update callback at the bottom does nothing.
 */
public class ReceiveGoogleProductHelper implements PurchasesUpdatedListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * Success passes the order_no returned by the verify request as orderNo, and fires as soon as
     * consumption is started, not when it completes.
     */
    public interface ReceiveExchangeProductListener {
        /**
         * 点卡兑换商品成功
         *
         * @param productId
         * @param outTradeNo
         * @param orderNo
         */
        void onReceiveExchangeProductSuccess(String productId, String outTradeNo, String orderNo);

        /**
         * 点卡兑换商品失败
         *
         * @param error_type 1 没有点卡兑换的订单
         *                   2 google 服务异常
         *                   3 用户未登录或登录超时
         *                   4 兑换商品失败
         */
        void onReceiveExchangeProductFail(int error_type, String message);
    }

    /**
     * May be null; every notification below is guarded by a null check.
     */
    private final ReceiveExchangeProductListener mReceiveExchangeProductListener;
    private final Context mContext;
    /**
     * Created lazily on the first successful login check and reused by later calls, each of which
     * calls startConnection again.
     */
    private BillingClient billingClient;
    /**
     * These six fields are set on every receiveExchangeProduct call and read later by the billing
     * and network callbacks, both for verify parameters and for CollectionApi reports.
     */
    private String mCpServerId;
    private String mCpServerName;
    private String mOutTradeNo;
    private String mProductId;
    private String mNotifyUrl;
    private String mExtensionInfo;

    public ReceiveGoogleProductHelper(Context context, ReceiveExchangeProductListener listener) {
        mContext = context;
        mReceiveExchangeProductListener = listener;
    }

    //点卡补充兑换接口
    public void receiveExchangeProduct(String cpServerId, String cpServerName,
                                       String outTradeNo, String productId,
                                       String notifyUrl, String extensionInfo) {
        mCpServerId = cpServerId;
        mCpServerName = cpServerName;
        mOutTradeNo = outTradeNo;
        mProductId = productId;
        mNotifyUrl = notifyUrl;
        mExtensionInfo = extensionInfo;
        // A null user and an empty uid are treated alike: failure type 3 is reported and no
        // billing connection is opened, so nothing needs ending.
        String uid = null;
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            uid = user.getUid();
        }
        if (TextUtils.isEmpty(uid)) {
            if (mReceiveExchangeProductListener != null) {
                mReceiveExchangeProductListener.onReceiveExchangeProductFail(3,
                        mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout")));
            }
            return;
        }

        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(mContext)
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
        }
        // Only an OK setup continues to the purchase query. A failed setup reports step 1001 and a
        // disconnect reports step 1002, both as failure type 2, and neither of these paths calls
        // endConnection.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NotNull BillingResult billingResult) {
                LogUtils.d(TAG, "startConnection,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The stored product id is used directly as the Google sku to look for.
                    queryPurchasesForReceive(mProductId);
                } else {
                    // Judging by the calls in this class, the arguments are product id, out trade
                    // no, server order no, Google order id, step code, message, response code and
                    // debug text; -9999 fills the response code where no billing code exists.
                    CollectionApi.receive(mProductId, mOutTradeNo, "", "",
                            1001,
                            "google_service_error", -9999, "");
                    if (mReceiveExchangeProductListener != null) {
                        mReceiveExchangeProductListener.onReceiveExchangeProductFail(2,
                                mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                CollectionApi.receive(mProductId, mOutTradeNo, "", "",
                        1002,
                        "google_service_error", -9999, "");
                if (mReceiveExchangeProductListener != null) {
                    mReceiveExchangeProductListener.onReceiveExchangeProductFail(2,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                }
            }
        });
    }

    /**
     * 查询点卡兑换的商品
     *
     * @param targetReceiveSku 补充兑换的sku
     */
    private void queryPurchasesForReceive(String targetReceiveSku) {
        // Returns synchronously with the purchases the billing library currently knows for in-app
        // items, so the result is handled on the same call path.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = result.getPurchasesList();
            LogUtils.d(TAG, "getPurchases size:" + (purchases == null ? "null" : String.valueOf(purchases.size())));
            // A null list is reported as a service error (1003, type 2), while an empty list means
            // nothing to redeem (1004, type 1); both end the connection here because they return
            // before the shared call at the end.
            if (purchases == null) {
                CollectionApi.receive(mProductId, mOutTradeNo, "", "",
                        1003,
                        "google_service_error", -9999, "");
                if (mReceiveExchangeProductListener != null) {
                    mReceiveExchangeProductListener.onReceiveExchangeProductFail(2,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
                }
                endConnection();
                return;
            }
            if (purchases.size() == 0) {
                CollectionApi.receive(mProductId, mOutTradeNo, "", "",
                        1004,
                        "query_result_no_orders", -9999, "");
                if (mReceiveExchangeProductListener != null) {
                    mReceiveExchangeProductListener.onReceiveExchangeProductFail(1,
                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_no_redeem_orders")));
                }
                endConnection();
                return;
            }
            for (Purchase purchase : purchases) {
                LogUtils.d(TAG, "getPurchases item:" + purchase.getOriginalJson());
                LogUtils.d(TAG, "google_order_id:" + purchase.getOrderId());
                // 透传字段
                String developerPayload = purchase.getDeveloperPayload();
                LogUtils.d(TAG, "deleloper_payload:" + developerPayload);
                LogUtils.d(TAG, "origin_json:" + purchase.getOriginalJson());

                // 如果orderId不为空，说明已兑换；orderId为空，有可能未兑换，也有可能是兑换中
                String sku = purchase.getSku();
                String orderId = purchase.getOrderId();
                // Only entries with a non-null sku and an empty orderId are candidates. Example:
                // with target "a" and purchases [{sku "a", orderId "X1"}, {sku "a", orderId ""}],
                // the first is skipped and the second is handed to receiveProduct.
                if (sku == null || !TextUtils.isEmpty(orderId)) {
                    continue;
                }

                if (sku.equals(targetReceiveSku)) {
                    receiveProduct(purchase);
                    // Returning here skips the endConnection below, because the connection must
                    // stay open for the later consume call.
                    return;
                }
            }
            // 非补充兑换的订单
            CollectionApi.receive(mProductId, mOutTradeNo, "", "",
                    1005,
                    "query_result_no_exchange_orders", -9999, "");
            if (mReceiveExchangeProductListener != null) {
                mReceiveExchangeProductListener.onReceiveExchangeProductFail(1,
                        mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_no_redeem_orders")));
            }
        } else {
            // A non-OK query response is reported with its own code as both the step code and the
            // response code.
            CollectionApi.receive(mProductId, mOutTradeNo, "", "",
                    result.getResponseCode(),
                    "google_service_error", result.getResponseCode(), "");
            if (mReceiveExchangeProductListener != null) {
                mReceiveExchangeProductListener.onReceiveExchangeProductFail(2,
                        mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_google_service_error")));
            }
        }
        // Shared exit for the no-match and query-failure branches.
        endConnection();
    }

    /**
     * 补充兑换商品
     *
     * @param purchase
     */
    private void receiveProduct(Purchase purchase) {

        // A separate helper with its own connection is used for the price lookup; it is ended in
        // both callbacks before verification starts.
        GoogleSkuHelper googleSkuHelper = new GoogleSkuHelper(mContext);

        googleSkuHelper.querySkuDetail(purchase.getSku(), false, new QuerySkuDetailListener() {

            @Override
            public void onQuerySkuSuccess(String sku, long priceAmountMicros, String priceCurrencyCode) {
                googleSkuHelper.endConnection();

                // Divides micros by 10000 to get hundredths of the currency unit, rounded. For
                // example, 4990000 micros gives 499.0, which becomes the string "499".
                String payMoney = String.valueOf(Math.round(priceAmountMicros / 10000.0));
                // 向服务端验单
                verifyPurchase(purchase, sku, payMoney, priceCurrencyCode);
            }

            @Override
            public void onQuerySkuFailed() {
                googleSkuHelper.endConnection();

                // A failed price lookup still goes on to verification, with empty sku detail,
                // money and currency, after reporting step 1006.
                CollectionApi.receive(mProductId, mOutTradeNo, "", "",
                        1006,
                        "onQuerySkuFailed", -9999, "");
                // 向服务端验单
                verifyPurchase(purchase, "", "", "");
            }
        });


    }

    /**
     * 消耗掉已处理的订单
     *
     * @param purchase
     * @param bsOrderNo
     */
    private void consumePurchase(Purchase purchase, String bsOrderNo) {
        LogUtils.d(TAG, "consumePurchase,start consume");
        // Consumes by purchase token through the main billingClient, which must still be connected
        // from the query step.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                LogUtils.d(TAG, "onConsumeResponse,code=" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    CollectionApi.receive(mProductId, mOutTradeNo, bsOrderNo, purchase.getOrderId(),
                            3000,
                            "consume_order_success", 0, "");
                } else {
                    CollectionApi.receive(mProductId, mOutTradeNo, bsOrderNo, purchase.getOrderId(),
                            3001,
                            "consume_order_failed", billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
                // 不管消耗结果如何，都结束Billing连接
                endConnection();
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 向服务端发起验单请求
     *
     * @param purchase
     * @param skuDetail
     * @param payMoney
     * @param payCurrency
     */
    private void verifyPurchase(Purchase purchase, String skuDetail, String payMoney, String payCurrency) {
        // User credentials are added only when a user exists, and role id and name default to
        // empty strings. The remaining order fields come from the values stored by
        // receiveExchangeProduct.
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        if (user != null) {
            params.put("access_key", user.getAccessKey());
            params.put("username", user.getuName());
        }
        params.put("role_id", GameModel.getRoleId() == null ? "" : GameModel.getRoleId());
        params.put("rolename", GameModel.getRoleName() != null ? GameModel.getRoleName() : "");
        params.put("cp_server_id", mCpServerId);
        params.put("cp_server_name", mCpServerName);
        params.put("product_id", mProductId);
        params.put("sku_detail", skuDetail);
        params.put("pay_money", payMoney);
        params.put("pay_currency", payCurrency);
        params.put("out_trade_no", mOutTradeNo);
        params.put("notify_url", mNotifyUrl);
        params.put("extension_info", mExtensionInfo);

        // The purchase JSON is URI-decoded before being sent, and the signature goes with it in
        // google_sign.
        params.put("google_data", Uri.decode(purchase.getOriginalJson()));
        params.put("google_sign", purchase.getSignature());
        NetworkUtil.execute(Host.payHost, "/gapi/client/google.ooap.verify", params, false,
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> result) {
                        if (result != null) {
                            String orderNo = (String) result.get("order_no");
                            // check_result is read as a Double and truncated to int; only 0 counts
                            // as verified.
                            int checkResult = ((Double) result.get("check_result")).intValue();
                            if (checkResult == 0) {
                                LogUtils.d(TAG, "verifyPurchase succeed");
                                CollectionApi.receive(mProductId, mOutTradeNo, orderNo, "",
                                        2000,
                                        "verify_order_success", 0, "");
                                // Consumption is started first and the listener is told of success
                                // right away, so a later consume failure shows up only in the 3001
                                // report.
                                consumePurchase(purchase, orderNo);
                                if (mReceiveExchangeProductListener != null) {
                                    mReceiveExchangeProductListener.onReceiveExchangeProductSuccess(mProductId, mOutTradeNo, orderNo);
                                }
                            } else {
                                // Any non-zero check_result is reported as step 2001 with the
                                // value in the message, then as failure type 4.
                                CollectionApi.receive(mProductId, mOutTradeNo, orderNo, "",
                                        2001,
                                        "verify_order_failed,check_result=" + checkResult,
                                        0, "");
                                if (mReceiveExchangeProductListener != null) {
                                    mReceiveExchangeProductListener.onReceiveExchangeProductFail(4,
                                            mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_receive_product_failed")));
                                }
                                endConnection();
                            }
                        } else {
                            // A null result only ends the connection; neither CollectionApi nor
                            // the listener is notified.
                            endConnection();
                        }
                    }

                    @Override
                    public void onRequestFailed(int ret, String errorMessage) {
                        // A network or server failure is reported as step 2002, with the request's
                        // return code and message.
                        CollectionApi.receive(mProductId, mOutTradeNo, "", "",
                                2002,
                                "verify_order_failed", ret, errorMessage);
                        LogUtils.d(TAG, "verifyPurchase,code=" + ret + ",message:" + errorMessage);
                        if (mReceiveExchangeProductListener != null) {
                            mReceiveExchangeProductListener.onReceiveExchangeProductFail(4,
                                    mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_receive_product_failed")));
                        }
                        endConnection();
                    }
                });
    }

    /**
     * 结束billing连接
     */
    private void endConnection() {
        // The null guard covers calls made before the client is built; on the paths above it has
        // always been built.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Purchase updates from new buys are ignored; this helper works only from purchases it queries
     * itself.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }
}
