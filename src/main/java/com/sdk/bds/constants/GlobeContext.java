/*
 * Keeps the application context behind a soft reference so any class can fetch it statically once
 * setGlobeContext has run.
 */
package com.sdk.bds.constants;

import android.content.Context;

import java.lang.ref.SoftReference;

public class GlobeContext {

    private static SoftReference<Context> softReference;

    public static void setGlobeContext(Context context) {
        softReference = new SoftReference<>(context.getApplicationContext());
    }

    public static Context getGlobeContext() {
        return softReference.get();
    }
}
