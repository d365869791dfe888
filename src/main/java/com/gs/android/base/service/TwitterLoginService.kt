package com.gs.android.base.service

import com.twitter.sdk.android.core.TwitterCore

object TwitterLoginService {
    /**
     * Forgets the Twitter session, so the next login asks again.
     */
    fun twitterLoginOut() {
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }
}
