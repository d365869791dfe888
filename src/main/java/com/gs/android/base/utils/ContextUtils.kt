/*
 * Tells whether an activity can still be used: it returns false for null or finishing activities,
 * and on API 17 and later also for destroyed ones.
 */
package com.gs.android.base.utils

import android.app.Activity
import android.os.Build

object ContextUtils {
    fun checkActivity(activity: Activity?): Boolean {

        if (activity == null) {
            return false
        }

        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                return true
            }
        } else if (!activity.isFinishing)
            return true

        return false
    }
}
