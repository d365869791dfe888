/*
 * Router provider contract that hands a push token to a callback.
 */
package com.gs.android.base.service

import com.base.router.facade.template.IProvider

interface IFireBaseService : IProvider {
    fun getPushToken(callbackFunction: ((String) -> Unit)?)
}
