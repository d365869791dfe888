/*
 * An 8877 variant named "huawei" that swaps Google Pay for Huawei Pay.
 */
package com.gs.android.base.platform

class Global8877Huawei : Global8877() {

    override fun getPlatformName(): String {
        return "huawei"
    }

    override fun isGooglePay(): Boolean {
        return false
    }

    override fun isHuaweiPay(): Boolean {
        return true
    }

}
