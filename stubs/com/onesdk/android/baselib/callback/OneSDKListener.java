// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the result of an extension call.
package com.onesdk.android.baselib.callback;

import android.os.Bundle;

import com.onesdk.android.baselib.model.OneSDKError;

public interface OneSDKListener {
    void onSuccess(Bundle data);

    void onFailed(OneSDKError error);

    void onError(OneSDKError error);
}
