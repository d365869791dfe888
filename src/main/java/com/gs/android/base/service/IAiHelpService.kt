/*
 * Contract that a router-provided AI help module implements. AiHelpService looks it up by path and
 * forwards every argument as nullable, so implementations must accept null activities and user
 * fields.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider

interface IAiHelpService : IProvider {
    fun init(activity: Activity?)

    fun showAllFAQSections(
        activity: Activity?,
        userId: String?,
        userName: String?,
        serverId: String?,
        customData: String?
    )

    fun startUnreadMessageCountPolling(messageCountArrivedCallback: MessageCountArrivedCallback?)

    fun resetUserInfo()

    fun updateUserInfo(
        userId: String?,
        userName: String?,
        serverId: String?,
        customData: String?,
        userTag: String?,
        token: String?
    )
}
