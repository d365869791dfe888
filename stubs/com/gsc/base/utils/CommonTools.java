// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: reads the app's manifest meta-data.
package com.gsc.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CommonTools {
    /** The meta-data value under the key, as text, or null when the manifest has none. */
    public static String readApplicationMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
