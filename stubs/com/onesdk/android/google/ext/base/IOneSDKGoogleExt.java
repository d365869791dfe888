// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the Google Play extension (product details, redeemable products).
package com.onesdk.android.google.ext.base;

import android.app.Activity;

import com.onesdk.android.baselib.model.PayType;
import com.onesdk.android.google.ext.callback.IExchangeProductQueryListener;
import com.onesdk.android.google.ext.callback.IExchangeProductReceiveListener;
import com.onesdk.android.google.ext.callback.IProductSkuDetailsListener;

import java.util.ArrayList;

public interface IOneSDKGoogleExt {
    void queryProductSkuDetails(Activity activity, ArrayList<String> products, PayType productType, IProductSkuDetailsListener listener);

    void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener);

    void receiveExchangeProduct(Activity activity, String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo, IExchangeProductReceiveListener listener);
}
