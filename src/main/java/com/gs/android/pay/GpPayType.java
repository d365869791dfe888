package com.gs.android.pay;

/**
 * The kind of Google Play product a payment buys.
 */
public enum GpPayType {
    INAPP,
    SUBS
}
