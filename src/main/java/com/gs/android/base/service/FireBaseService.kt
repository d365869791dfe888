/*
 * Fetches a push token through the IFireBaseService provider that the router resolves.
 */
package com.gs.android.base.service

import com.base.router.launcher.Router

object FireBaseService {
    private fun getService() = Router.getInstance().build("/firebase/firebaseService")
        .navigation() as IFireBaseService?

    fun getPushToken(callbackFunction: ((String) -> Unit)?) {
        // When no provider resolves, the callback still fires, with an empty string.
        getService()?.getPushToken(callbackFunction) ?: callbackFunction?.invoke("")
    }
}
