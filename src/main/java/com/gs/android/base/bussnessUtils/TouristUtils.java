package com.gs.android.base.bussnessUtils;

import android.content.Context;

/**
 * The tourist account's access key, cached per app id in SharedPreferences "gs_tourist".
 */
public class TouristUtils {
    private static final String PREFS = "gs_tourist";

    public void deleteCachedTouristAccessKey(Context context, String appId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(String.valueOf(appId)).apply();
    }
}
