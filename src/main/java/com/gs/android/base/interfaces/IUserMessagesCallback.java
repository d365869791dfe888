/*
 * Answers one query with either whether unread messages exist or an error code and message.
 */
package com.gs.android.base.interfaces;

public interface IUserMessagesCallback {
    void onSuccess(boolean hasUnreadMessages);

    void onFailure(int code, String message);
}
