package com.gs.android.base.config;

import android.content.Context;

/**
 * The application context, set when the SDK is initialised.
 */
public class SDKLoader {
    public static Context applicationContext;
}
