/*
 * An 8877 variant named "one-store" whose four pay flags all return false.
 */
package com.gs.android.base.platform

open class Global8877OneStore : Global8877() {
    override fun getPlatformName(): String {
        return "one-store"
    }

    override fun isGooglePay(): Boolean {
        return false
    }
}
