/*
 * Builds the SDK's analytics events for login, bind, Google payment, receive and AIHelp config
 * steps, and sends each through TrackingDataAPI.reportCustomEvent. Every value is turned into text
 * and placed right after its key in one flat list, which
 * OperationsTrackDataApi.createStringHashMap makes into the event's map.
 */
package com.gs.android.base.collection;

import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.sdk.bds.TrackingDataAPI;

import java.util.HashMap;

/**
 * The SDK's own step reports, sent through the tracking SDK: the event is named by the method and
 * carries its arguments.
 */
public class CollectionApi {

    /**
     * Booleans and ints go out as text, for example success false and code 0 become "false" and
     * "0"; message is passed as given.
     */
    public static void login(boolean success, int loginType, boolean autoLogin, int code, String message) {
        report("sdk_login", "success", String.valueOf(success), "login_type", String.valueOf(loginType),
                "auto_login", String.valueOf(autoLogin), "code", String.valueOf(code), "message", message);
    }

    public static void bind(boolean success, int loginType, int code, String message) {
        report("sdk_bind", "success", String.valueOf(success), "login_type", String.valueOf(loginType),
                "code", String.valueOf(code), "message", message);
    }

    public static void gPay(String productId, String outTradeNo, String orderNo, String googleOrderId,
                            int step, String stepMessage, int code, String message) {
        pay("sdk_gpay", productId, outTradeNo, orderNo, googleOrderId, step, stepMessage, code, message);
    }

    public static void receive(String productId, String outTradeNo, String orderNo, String googleOrderId,
                               int step, String stepMessage, int code, String message) {
        pay("sdk_receive", productId, outTradeNo, orderNo, googleOrderId, step, stepMessage, code, message);
    }

    public static void getAIhelpConfig(boolean success, int code, String message) {
        report("sdk_aihelp_config", "success", String.valueOf(success), "code", String.valueOf(code), "message", message);
    }

    /**
     * The event name is the action with sdk_ in front, so action "init" gives the event sdk_init.
     */
    public static void simpleLogWithAction(String action, boolean success, int code, String message) {
        report("sdk_" + action, "success", String.valueOf(success), "code", String.valueOf(code), "message", message);
    }

    /**
     * gPay and receive send the same eight fields and differ only in the event name.
     */
    private static void pay(String event, String productId, String outTradeNo, String orderNo, String googleOrderId,
                            int step, String stepMessage, int code, String message) {
        report(event, "product_id", productId, "out_trade_no", outTradeNo, "order_no", orderNo,
                "google_order_id", googleOrderId, "step", String.valueOf(step), "step_message", stepMessage,
                "code", String.valueOf(code), "message", message);
    }

    /**
     * Arguments alternate key then value, so each key must come directly before its value.
     */
    private static void report(String event, String... keysAndValues) {
        HashMap<String, String> data = OperationsTrackDataApi.createStringHashMap(keysAndValues);
        TrackingDataAPI.reportCustomEvent(event, null, data, null, true);
    }
}
