/*
 * A contract telling the app which publishing platform and payment channel it runs as.
 * Implementations must supply the name, the three platform checks, the login tip and the mail URL.
 * The four pay flags default to false, so each implementation overrides only the channel it
 * supports.
 */
package com.gs.android.base.platform

import android.content.Context

interface IPlatform {
    /**
     * 当前平台名称
     */
    fun getPlatformName(): String
    /**
     * 是否是8877平台   8877
     */
    fun is8877PlatForm():Boolean
    /**
     * 是否是9626   9626
     */
    fun is9626PlatForm(): Boolean
    /**
     * 是否是9966 平台  9966
     */
    fun is9966PlatForm(): Boolean
    /**
     * 是否是谷歌渠道
     */
    fun isGooglePay():Boolean = false
    /**
     * 华为渠道
     * @see Global8877Huawei
     */
    fun isHuaweiPay():Boolean = false
    /**
     * 官方直接充值
     */
    fun isOfficialPay():Boolean = false
    /**
     * MyCard渠道
     * @see Global8877MyCard
     */
    fun isMycardPay():Boolean = false
    fun getLoginTip(context: Context?):String?
    fun getMailSendUrl():String?


}
