/*
 * Shared contract for pay modules that the router resolves by path. The Google, HuaWei and MyCard
 * wrappers each cast their lookup to it, and every parameter may be null.
 */
package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import com.base.router.facade.template.IProvider

interface IPayService : IProvider {
    fun start(context: Context?)

    fun queryExchangeProducts(context: Context?)

    fun receiveExchangeProduct(
        context: Context?,
        cpServerId: String?,
        cpServerName: String?,
        outTradeNo: String?,
        productId: String?,
        notifyUrl: String?,
        extensionInfo: String?
    )

    fun managerSub(activity: Activity?, productId: String?)
}
