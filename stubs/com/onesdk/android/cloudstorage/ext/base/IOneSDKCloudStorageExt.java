// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the cloud-save extension (the game's archives).
package com.onesdk.android.cloudstorage.ext.base;

import android.app.Activity;

import com.onesdk.android.baselib.callback.OneSDKListener;

public interface IOneSDKCloudStorageExt {
    void openArchiveManager(Activity activity, String userName, String roleName, long gameScore, OneSDKListener listener);

    void uploadArchive(Activity activity, String userName, String roleName, long gameScore, String extra, OneSDKListener listener);

    void downloadArchive(Activity activity, String userName, String roleName, OneSDKListener listener);

    void fetchArchiveInfo(Activity activity, OneSDKListener listener);

    void deleteArchive(Activity activity, String archiveName, OneSDKListener listener);
}
