/*
 * Starts the IPayService provider routed at "/pay/huaWeiPayService", and does nothing when no
 * provider resolves.
 */
package com.gs.android.base.service

import android.content.Context
import com.base.router.launcher.Router

object HuaWeiPayService {
    private fun getService() = Router.getInstance().build("/pay/huaWeiPayService")
            .navigation() as IPayService?

    fun start(context: Context?) {
        getService()?.start(context)
    }
}
