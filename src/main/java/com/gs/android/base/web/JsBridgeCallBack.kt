/*
 * Callback hooks for a JS bridge; only onShowCloseButton must be implemented, and the rest default
 * to no-ops.
 */
package com.gs.android.base.web

interface JsBridgeCallBack {

    fun onShowCloseButton(show: Boolean)

    fun onPayResponse(code: Int, msg: String?) {}

    fun onGetParams() {}
}
