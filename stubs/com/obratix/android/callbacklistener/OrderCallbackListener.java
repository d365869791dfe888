// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: the result of a pay, with the merchant's order id.
package com.obratix.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String merchantOrderId, String amount);

    void onFailed(String merchantOrderId, ObraTixError error);

    void onError(String merchantOrderId, ObraTixError error);
}
