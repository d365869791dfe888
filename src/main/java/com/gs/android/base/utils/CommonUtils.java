/*
 * Holds two device helpers. One is a connectivity check that answers false for a null context, a
 * missing service or no active network. The other builds a URL from a string resource plus query
 * pairs and hands it to whichever app handles ACTION_VIEW.
 */
package com.gs.android.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.gs.android.base.config.SDKLoader;

public class CommonUtils {
    public static boolean isConnectingToInternet(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens the page whose address is the string resource, with the given query parameters. */
    public static void openPage(String urlName, String... keysAndValues) {
        Context context = SDKLoader.applicationContext;
        Uri.Builder page = Uri.parse(ResourceUtil.getString(context, urlName)).buildUpon();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // Arguments are read in pairs, so a trailing odd key is ignored. A null value is sent
            // as empty, so ("a", null) gives ?a=.
            page.appendQueryParameter(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        // NEW_TASK is required because the application context starts the activity, not an
        // Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, page.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
