package com.gs.android.base.service;

/**
 * Hears the number of unread customer-service messages.
 */
public interface MessageCountArrivedCallback {
    void onMessageCountArrived(int count);
}
