/*
 * Describes the 9626 platform for IPlatform: it reports the name "google", answers true only to
 * the 9626 check and Google Pay, and returns the GB mail-send path. Its login tip is the "please
 * input email" string, looked up by name through ResourceUtil, or null when the context is null.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.net.NetPath
import com.gs.android.base.utils.ResourceUtil

open class Global9626 : IPlatform {
    override fun getPlatformName(): String {
        return "google"
    }

    override fun is9626PlatForm(): Boolean {
        return true
    }

    override fun is8877PlatForm(): Boolean {
        return false
    }

    override fun is9966PlatForm(): Boolean {
        return false
    }

    override fun isGooglePay(): Boolean {
        return true
    }

    override fun getLoginTip(context: Context?): String? {
        return context?.getString(ResourceUtil.getStringId(context,"gs_string_please_input_email"))
    }

    override fun getMailSendUrl(): String? {
        return NetPath.URL_GB_MAIL_SEND
    }
}
