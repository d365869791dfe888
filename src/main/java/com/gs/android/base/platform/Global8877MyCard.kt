/*
 * An 8877 variant named "mycard" that swaps Google Pay for MyCard.
 */
package com.gs.android.base.platform

class Global8877MyCard : Global8877() {

    override fun getPlatformName(): String {
        return "mycard"
    }

    override fun isGooglePay(): Boolean {
        return false
    }

    override fun isMycardPay(): Boolean {
        return true
    }

}
