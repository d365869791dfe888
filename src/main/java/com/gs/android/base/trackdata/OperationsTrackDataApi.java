package com.gs.android.base.trackdata;

import com.sdk.bds.TrackingDataAPI;

import java.util.HashMap;

/**
 * Page views, clicks and server results of the SDK's screens, sent through the tracking SDK with
 * the page, what happened on it and the extra fields.
 */
public class OperationsTrackDataApi {

    public static void pageViewEvent(String page, String action, HashMap<String, String> extra) {
        report("page_view", page, action, extra);
    }

    public static void clickEvent(String page, String button, HashMap<String, String> extra) {
        report("click", page, button, extra);
    }

    public static void apiEvent(String page, String action, HashMap<String, String> extra) {
        report("api", page, action, extra);
    }

    /**
     * Keys and values in turn: ("method", "3", "result", "1").
     */
    public static HashMap<String, String> createStringHashMap(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void report(String event, String page, String action, HashMap<String, String> extra) {
        HashMap<String, String> data = createStringHashMap("page", page, "action", action);
        if (extra != null) {
            data.putAll(extra);
        }
        TrackingDataAPI.reportCustomEvent(event, null, data, null, true);
    }
}
