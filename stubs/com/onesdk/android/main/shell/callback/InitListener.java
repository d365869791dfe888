// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the result of init.
package com.onesdk.android.main.shell.callback;

import com.onesdk.android.baselib.model.OneSDKError;

public interface InitListener {
    void onSuccess();

    void onFailed(OneSDKError error);
}
