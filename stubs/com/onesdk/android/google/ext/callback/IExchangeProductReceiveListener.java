// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the result of redeeming a product.
package com.onesdk.android.google.ext.callback;

public interface IExchangeProductReceiveListener {
    void onReceiveExchangeProductSuccess(String productId, String orderId, String orderData);

    void onReceiveExchangeProductFail(int code, String message);
}
