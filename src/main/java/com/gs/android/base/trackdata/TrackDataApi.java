/*
 * Reports one login outcome as a custom tracking event whose fields are all strings.
 */
package com.gs.android.base.trackdata;

import com.sdk.bds.TrackingDataAPI;

/**
 * Login results, sent through the tracking SDK.
 */
public class TrackDataApi {

    /**
     * success and code are turned into text, so false and 12 are sent as "false" and "12".
     */
    public static void loginResult(String method, boolean success, int code, String message) {
        TrackingDataAPI.reportCustomEvent("login_result", null, OperationsTrackDataApi.createStringHashMap(
                "method", method, "success", String.valueOf(success), "code", String.valueOf(code),
                "message", message), null, true);
    }
}
