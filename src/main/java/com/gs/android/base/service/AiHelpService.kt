/*
 * Forwards AI help calls to whichever IAiHelpService provider the router resolves for
 * "/aiHelp/aiHelpService", so callers need no direct dependency on it. Each method looks the
 * provider up again and does nothing when none is found.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router

object AiHelpService {
    /**
     * The nullable cast turns a null lookup into a null provider, which the safe calls below then
     * skip.
     */
    private fun getService() = Router.getInstance().build("/aiHelp/aiHelpService")
        .navigation() as IAiHelpService?

    fun init(activity: Activity?) {
        getService()?.init(activity)
    }

    fun showAllFAQSections(
        activity: Activity?,
        userId: String?,
        userName: String?,
        serverId: String?,
        customData: String?
    ) {
        getService()?.showAllFAQSections(activity, userId, userName, serverId, customData)
    }

    /**
     * 轮询后台是否有客服回复消息。
     */
    fun startUnreadMessageCountPolling(messageCountArrivedCallback: MessageCountArrivedCallback?) {
        getService()?.startUnreadMessageCountPolling(messageCountArrivedCallback)
    }

    fun resetUserInfo() {
        getService()?.resetUserInfo()
    }

    fun updateUserInfo(userId: String?, userName: String?, serverId: String?, customData: String?, userTag: String?, token: String?) {
        getService()?.updateUserInfo(userId, userName, serverId, customData, userTag, token)
    }
}
