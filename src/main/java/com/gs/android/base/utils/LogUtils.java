/*
 * Thin wrappers over android.util.Log; String.valueOf prints "null" for a null message. The
 * one-argument e logs under the GameSDK tag.
 */
package com.gs.android.base.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "GameSDK";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
