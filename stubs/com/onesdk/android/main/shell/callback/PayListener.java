// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the result of a pay.
package com.onesdk.android.main.shell.callback;

import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.model.PayResult;

public interface PayListener {
    void onSuccess(PayResult result);

    void onFailed(OneSDKError error);
}
