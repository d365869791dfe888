package com.gs.android.aihelplib

import com.gs.android.base.service.MessageCountArrivedCallback
import net.aihelp.ui.listener.OnMessageCountArrivedCallback

/**
 * AIHelp's unread-count callback: hands each count to the SDK's MessageCountArrivedCallback.
 */
class AIHelpUnreadCountCallback(private val callback: MessageCountArrivedCallback?) : OnMessageCountArrivedCallback {
    override fun onMessageCountArrived(unreadCount: Int) {
        callback?.onMessageCountArrived(unreadCount)
    }
}
