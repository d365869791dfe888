package com.gs.android.base.service

import com.facebook.login.LoginManager

object FaceBookLoginService {
    /**
     * Forgets the Facebook sign-in, so the next login asks again.
     */
    fun facebookLoginOut() {
        LoginManager.getInstance().logOut()
    }
}
