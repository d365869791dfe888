// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the products' store details.
package com.onesdk.android.google.ext.callback;

import com.onesdk.android.google.ext.model.ShellSkuDetailsEntity;

import java.util.ArrayList;

public interface IProductSkuDetailsListener {
    void queryProductSkuDetailsSuccess(ArrayList<ShellSkuDetailsEntity> skuDetails);

    void queryProductSkuDetailsFail(int code, String message);
}
