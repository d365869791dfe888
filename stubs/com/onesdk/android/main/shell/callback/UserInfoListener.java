// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the result of a user-info query.
package com.onesdk.android.main.shell.callback;

import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.model.User;

public interface UserInfoListener {
    void onSuccess(User user);

    void onFailed(OneSDKError error);
}
