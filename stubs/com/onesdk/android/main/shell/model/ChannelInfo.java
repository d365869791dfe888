// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the channel the game is published on, read from the app's meta-data ONE_CHANNELID.
package com.onesdk.android.main.shell.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelInfo {
    private String channelId;

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("ONE_CHANNELID");
            channelId = value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            channelId = null;
        }
    }

    public String getChannelId() {
        return channelId;
    }
}
