/*
 * Resolves a user's account type from the server's user detail, then runs the agreement check once
 * per response. syncUserType posts the access key to the user detail endpoint. On success,
 * getAccountType maps the detail to a number. A non-tourist result clears the cached tourist key,
 * stores the type on the saved user and reports a bind. Tourist, null or failed results use the
 * caller's isTourist flag for the agreement check.
 */
package com.gs.android.usercenterlib.service

import android.app.Activity
import android.text.TextUtils
import com.gs.android.base.agreement.AgreementTask
import com.gs.android.base.bussnessUtils.TouristUtils
import com.gs.android.base.collection.CollectionApi
import com.gs.android.base.config.GameModel
import com.gs.android.base.model.UserModel
import com.gs.android.base.net.Host
import com.gs.android.base.net.NetPath
import com.gs.android.base.net.NetworkUtil
import com.gs.android.base.net.ParamsBuilder
import com.gs.android.base.net.model.SimpleHttpCallback
import com.gs.android.base.utils.LogUtils
import com.gs.android.usercenterlib.model.UserDetail

object SyncUserTypeHelper {
    const val TAG = "SyncUserTypeHelper"

    fun syncUserType(accessKey: String, activity: Activity, isTourist: Boolean, sdcard: Boolean) {
        val params = ParamsBuilder.builder().newParam("access_key", accessKey).build()
        NetworkUtil.execute(
            Host.loginHost, NetPath.USER_DETAIL, params,
            object : SimpleHttpCallback<UserDetail>(
                UserDetail::class.java, null
            ) {
                override fun onRequestSuccess(userDetail: UserDetail?) {
                    LogUtils.d(TAG, "request sync user type success")
                    // A null detail skips the update and falls through to the check with the
                    // caller's isTourist flag.
                    if (userDetail != null) {
                        val accountType = getAccountType(userDetail)
                        // -1 can't occur here because the detail is non-null, and 3 marks a
                        // tourist, so only a bound account type reaches the update.
                        if (accountType != 3 && accountType != -1) {
                            TouristUtils().deleteCachedTouristAccessKey(
                                GameModel.getApplicationContext(), GameModel.getAppId()
                            )
                            // loginType changes only if a user is already stored.
                            val currentUser = UserModel.getInstance().user
                            if (currentUser != null) {
                                currentUser.loginType = accountType
                            }
                            UserModel.getInstance().saveUser(currentUser)
                            CollectionApi.bind(true, accountType, 0, "cache_redeem")
                            AgreementTask.check(
                                activity,
                                accountType == 3,
                                sdcard
                            )
                            // Returning right after this check keeps the fallback check below from
                            // running a second time.
                            return
                        }
                    }
                    AgreementTask.check(activity, isTourist, sdcard)
                }

                override fun onRequestFailed(code: Int, message: String, data: Map<String, Any>?) {
                    // A failure reports a bind of false with type 3 and the server's code and
                    // message.
                    CollectionApi.bind(false, 3, code, message)
                    LogUtils.d(
                        TAG,
                        "request sync user type fail, cold is $$code , message is $message "
                    )
                    AgreementTask.check(activity, isTourist, sdcard)
                }
            })
    }

    /**
     * Checks sources in a fixed priority: email gives 0, tel gives 6, third-account channels "1",
     * "4", "2" give 1, 5 and 2, tourist gives 3, and anything else gives 7; -1 is returned only
     * for null. Example: no email or tel, with channels "2" and "4", gives 5 because the "4" pass
     * runs first.
     */
    fun getAccountType(userDetail: UserDetail?): Int {
        if (userDetail == null) {
            return -1
        }
        if (!TextUtils.isEmpty(userDetail.email)) {
            return 0
        }
        if (!TextUtils.isEmpty(userDetail.tel)) {
            return 6
        }
        val thirdAccounts = userDetail.getThirdAccounts()
        if (thirdAccounts != null) {
            // Each channel gets its own pass over the list, so priority comes from pass order, not
            // from list order.
            for (account in thirdAccounts) {
                if ("1" == account.channelType) {
                    return 1
                }
            }
            for (account in thirdAccounts) {
                if ("4" == account.channelType) {
                    return 5
                }
            }
            for (account in thirdAccounts) {
                if ("2" == account.channelType) {
                    return 2
                }
            }
        }
        return if (userDetail.isTourist) {
            3
        } else 7
    }
}
