// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: what happens to the game's user.
package com.onesdk.android.main.shell.callback;

import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.model.User;

public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(OneSDKError error);

    void onLogout();

    void onSwitchAccount();

    void onUserUpgrade(User user);

    void onAccountInvalid();
}
