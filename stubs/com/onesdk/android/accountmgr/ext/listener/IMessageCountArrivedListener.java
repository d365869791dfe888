// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: hears the user's unread message count.
package com.onesdk.android.accountmgr.ext.listener;

public interface IMessageCountArrivedListener {
    void onMessageArrived(int count);
}
