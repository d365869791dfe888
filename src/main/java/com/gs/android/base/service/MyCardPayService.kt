/*
 * Forwards start, product query and product receipt calls to the IPayService provider at
 * "/pay/MyCardPayService". The provider is resolved on each call, and a failed lookup silently
 * skips the call.
 */
package com.gs.android.base.service

import android.content.Context
import com.base.router.launcher.Router

object MyCardPayService {
    private fun getService() = Router.getInstance().build("/pay/MyCardPayService")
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
        // All seven arguments pass through unchanged and in the same order.
        getService()?.receiveExchangeProduct(context, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo)
    }
}
