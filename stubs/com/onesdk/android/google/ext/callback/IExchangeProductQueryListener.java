// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the redeemable products found.
package com.onesdk.android.google.ext.callback;

import java.util.List;

public interface IExchangeProductQueryListener {
    void onQueryExchangeProductsSuccess(List<String> productIds);

    void onQueryExchangeProductsFail(int code, String message);
}
