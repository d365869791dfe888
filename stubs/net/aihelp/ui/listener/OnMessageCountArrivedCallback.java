// Stand-in for AIHelp's customer-service SDK (net.aihelp): hears the user's unread message count.
package net.aihelp.ui.listener;

public interface OnMessageCountArrivedCallback {
    void onMessageCountArrived(int unreadCount);
}
