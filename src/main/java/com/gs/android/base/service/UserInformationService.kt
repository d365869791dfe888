package com.gs.android.base.service

import com.gs.android.base.trackdata.OperationsTrackDataApi
import com.sdk.bds.TrackingDataAPI

/**
 * Reports how binding an account of another service ended, as the event it names.
 */
object UserInformationService {
    fun trackResultBindInfor(event: String, success: Boolean, code: Int, message: String?) {
        TrackingDataAPI.reportCustomEvent(
            event, null, OperationsTrackDataApi.createStringHashMap(
                "success", success.toString(), "code", code.toString(), "message", message
            ), null, true
        )
    }
}
