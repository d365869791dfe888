// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the account extension (account center, customer service, unread messages).
package com.onesdk.android.accountmgr.ext.base;

import android.app.Activity;

import com.onesdk.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.onesdk.android.baselib.callback.OneSDKListener;

import java.util.Map;

public interface IOneSDKAccountMrgExt {
    void openAccountCenter(String roleId, String roleName, String serverId);

    void closeAccount(String userId, OneSDKListener listener);

    void getPremiumCustomer(OneSDKListener listener);

    void showCustomerService(Activity activity, String roleId, String roleName, String serverId);

    void showCustomerService(Activity activity, boolean b, Map<String, String> map, boolean b1, OneSDKListener listener);

    void updateUnReadMessagePolling(Activity activity, String roleId, String roleName, String serverId, IMessageCountArrivedListener listener);
}
