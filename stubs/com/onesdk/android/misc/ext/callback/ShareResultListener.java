// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the result of a share.
package com.onesdk.android.misc.ext.callback;

import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.misc.ext.model.SharePlatform;

public interface ShareResultListener {
    void onShareSuccess(SharePlatform platform, String info);

    void onShareFailure(SharePlatform platform, OneSDKError error);
}
