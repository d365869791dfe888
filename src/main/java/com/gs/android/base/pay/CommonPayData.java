package com.gs.android.base.pay;

/**
 * The pay data of IGameSDK.pay.
 */
public class CommonPayData {
}
