// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: a paid order: its order number and the extra text the plug-in gives.
package com.onesdk.android.main.shell.model;

public class PayResult {
    private final String orderId;
    private final String extra;

    public PayResult(String orderId, String extra) {
        this.orderId = orderId;
        this.extra = extra;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExtra() {
        return extra;
    }
}
