/*
 * Reads, writes and removes one tourist access key per app id in private prefs.
 */
package com.gs.android.base.bussnessUtils;

import android.content.Context;

/**
 * The tourist account's access key, cached per app id in SharedPreferences "gs_tourist".
 */
public class TouristUtils {
    private static final String PREFS = "gs_tourist";

    public String getCachedTouristAccessKey(Context context, String appId) {
        // Returns null when nothing is saved for the app id; a null app id becomes the key "null"
        // through String.valueOf.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(String.valueOf(appId), null);
    }

    public void saveCachedTouristAccessKey(Context context, String appId, String accessKey) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(String.valueOf(appId), accessKey).apply();
    }

    public void deleteCachedTouristAccessKey(Context context, String appId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(String.valueOf(appId)).apply();
    }
}
