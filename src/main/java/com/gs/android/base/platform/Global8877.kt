/*
 * Describes the 8877 platform for IPlatform: it reports the name "google", answers true only to
 * the 8877 check and Google Pay, and uses the GK mail-send path. The login tip is a username-check
 * string, or null without a context.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.net.NetPath
import com.gs.android.base.utils.ResourceUtil

open class Global8877 : IPlatform {

    override fun getPlatformName(): String {
        return "google"
    }

    override fun is8877PlatForm(): Boolean {
        return true
    }

    override fun is9626PlatForm(): Boolean {
        return false
    }

    override fun is9966PlatForm(): Boolean {
        return false
    }

    override fun isGooglePay(): Boolean {
        return true
    }

    override fun getLoginTip(context: Context?): String? {
        return context?.getString(ResourceUtil.getStringId(context,"gs_string_login_input_username_check"))
    }

    override fun getMailSendUrl(): String? {
        return NetPath.URL_GK_MAIL_SEND
    }
}
