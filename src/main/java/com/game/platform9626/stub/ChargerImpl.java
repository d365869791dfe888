package com.game.platform9626.stub;

import android.app.Activity;

import com.gs.android.GameSDK;
import com.gs.android.pay.GpPayType;
import com.onesdk.android.baselib.model.PayType;
import com.onesdk.android.google.ext.callback.IExchangeProductQueryListener;
import com.onesdk.android.google.ext.callback.IExchangeProductReceiveListener;
import com.onesdk.android.main.shell.callback.OrderListListener;
import com.onesdk.android.main.shell.callback.PayListener;
import com.onesdk.android.main.shell.model.OrderInfo;

import java.util.ArrayList;

/**
 * Pay and Google Play through GameSDK; the results reach the GSCallback GameSdkImpl gave init,
 * which hands them to the listener GameSdkImpl kept.
 */
public class ChargerImpl {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The game's outTradeNo is the order's extra info, which onPaySuccess gives back first. */
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payResultListener) {
        GameSDK.getInstance().pay(orderInfo.getProductId(), orderInfo.getProductName(), String.valueOf(orderInfo.getAmount()),
                orderInfo.getRoleId(), "", orderInfo.getOutTradeNo(), GpPayType.INAPP);
    }

    public void queryProductSkuDetails(Activity activity, ArrayList<String> products, PayType productType) {
        GameSDK.getInstance().queryProductSkuDetails(activity, products, GpPayType.valueOf(productType.name()));
    }

    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener) {
        GameSDK.getInstance().queryExchangeProducts();
    }

    public void receiveExchangeProduct(Activity activity, String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo, IExchangeProductReceiveListener listener) {
        GameSDK.getInstance().receiveExchangeProduct(cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
    }

    public void manageSub(Activity activity, String productId) {
        GameSDK.getInstance().manageSub(activity, productId);
    }

    /** The orders of the last queryPeriod days, up to now. */
    public void queryHistoryOrders(Activity activity, int queryPeriod, int pageSize, String nextPageToken, OrderListListener listener) {
        long now = System.currentTimeMillis();
        GameSDK.getInstance().queryHistoryOrders(now - queryPeriod * DAY_MS, now, pageSize, nextPageToken);
    }
}
