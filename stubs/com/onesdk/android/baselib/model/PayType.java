// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the kind of product, one-time or subscription.
package com.onesdk.android.baselib.model;

public enum PayType {
    INAPP,
    SUBS
}
