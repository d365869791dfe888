/*
 * Forwards payment calls to the IPayService provider registered under "/pay/googlePayService", the
 * same interface the other pay routes use. Each method resolves the provider again and uses a safe
 * call, so a missing provider makes every call a silent no-op.
 */
package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import com.base.router.launcher.Router

object GooglePayService {
    private fun getService() = Router.getInstance().build("/pay/googlePayService")
            .navigation() as IPayService?

    fun start(context: Context?) {
        getService()?.start(context)
    }

    fun queryExchangeProducts(context: Context?) {
        getService()?.queryExchangeProducts(context)
    }

    fun receiveExchangeProduct(
            context: Context?,
            cpServerId: String?,
            cpServerName: String?,
            outTradeNo: String?,
            productId: String?,
            notifyUrl: String?,
            extensionInfo: String?
    ) {
        getService()?.receiveExchangeProduct(context, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo)
    }

    /**
     * Only this wrapper exposes managerSub; the MyCard and HuaWei wrappers don't.
     */
    fun managerSub(activity: Activity?, productId: String?) {
        getService()?.managerSub(activity, productId)
    }
}
