package com.gs.android.aihelplib

import com.gs.android.base.utils.LogUtils
import net.aihelp.ui.listener.OnAIHelpInitializedCallback

/**
 * AIHelp's initialised callback: the FAQ entry point opens only after a successful init.
 */
class AIHelpInitCallback : OnAIHelpInitializedCallback {
    override fun onAIHelpInitialized(isSuccess: Boolean, message: String?) {
        LogUtils.d(AIHelpManager.TAG, "init success is $isSuccess, $message")
        AIHelpManager.initSuccess = isSuccess
    }
}
