/*
 * Connects the game to the AIHelp customer-support SDK and opens its FAQ screen. init reads three
 * credentials from string resources into shared companion fields, starts the SDK and caches a
 * Firebase push token. The public showAllFAQSections checks those credentials and initSuccess,
 * then fetches a support config from the server. Offline or on failure it uses defaults, and it
 * reports the outcome through CollectionApi. The private overload then makes sure a push token is
 * present, closes the loading dialog, sends user info to AIHelp and opens the FAQ with a FaqConfig
 * built from the config's integer codes.
 */
package com.gs.android.aihelplib

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.base.commonlib.toast.ToastUtils
import com.gs.android.base.bussnessUtils.LoadProgressDialog
import com.gs.android.base.collection.CollectionApi
import com.gs.android.base.config.GameModel
import com.gs.android.base.config.SDKLoader
import com.gs.android.base.constant.ErrorCode
import com.gs.android.base.model.User
import com.gs.android.base.model.UserModel
import com.gs.android.base.net.Host
import com.gs.android.base.net.NetPath
import com.gs.android.base.net.NetworkUtil
import com.gs.android.base.net.model.SimpleHttpCallback
import com.gs.android.base.service.FireBaseService
import com.gs.android.base.service.IAiHelpService
import com.gs.android.base.service.MessageCountArrivedCallback
import com.gs.android.base.utils.CommonUtils
import com.gs.android.base.utils.LogUtils
import com.gs.android.base.utils.ResourceUtil
import net.aihelp.config.ConversationConfig
import net.aihelp.config.FaqConfig
import net.aihelp.config.UserConfig
import net.aihelp.config.enums.ConversationIntent
import net.aihelp.config.enums.PushPlatform
import net.aihelp.config.enums.ShowConversationMoment
import net.aihelp.init.AIHelpSupport

class AIHelpManager : IAiHelpService {

    /**
     * Shared by every instance. init fills the credentials, and pushToken starts empty, so the
     * first FAQ display fetches a token unless init's fetch has already stored one.
     */
    companion object {
        const val TAG = "AIHelpManager"
        var appKey: String? = null
        var domain: String? = null
        var appId: String? = null
        var initSuccess = false
        var pushToken: String? = ""
    }

    /**
     * Holds at most one dialog at a time, shown while the config request runs and set back to null
     * once dismissed.
     */
    var loadingProgress : LoadProgressDialog? =null

    /**
     * AiHelp 初始化
     */
    override fun init(activity: Activity?) {
        // A resource or SDK exception is only logged, and execution still falls through to the
        // push token fetch below.
        try {
            appKey = activity?.getString(ResourceUtil.getStringId(activity, "aihelp_app_key"))
            domain = activity?.getString(ResourceUtil.getStringId(activity, "aihelp_domain"))
            appId = activity?.getString(ResourceUtil.getStringId(activity, "aihelp_app_id"))

            // Each of these returns leaves the whole function, so a missing credential skips SDK
            // init and the push token fetch.
            if (appKey.isNullOrEmpty()) {
                //AI客服的appKey为空
                return
            }

            if (domain.isNullOrEmpty()) {
                //AI客服的domain为空
                return
            }

            if (appId.isNullOrEmpty()){
                //AI客服的appId为空
                return
            }


            AIHelpSupport.init(activity, appKey, domain, appId)
            // The callback is registered after init, and only the callback can set initSuccess.
            AIHelpSupport.setOnAIHelpInitializedCallback(AIHelpInitCallback())
        }catch (e:Exception){
            LogUtils.e(TAG,e.message)
        }

        // The fetch is asynchronous; a null result leaves the previously cached token in place.
        FireBaseService.getPushToken{result->
            result?.apply {
                pushToken = this
            }
        }

    }

    /**
     * Does nothing; only the Activity overload initializes the SDK.
     */
    override fun init(context: Context?) {
        //别删我，我是副类要实现哦
    }

    override fun showAllFAQSections(activity: Activity?, userId: String?, userName: String?, serverId: String?, customData: String?) {

        // If any credential is missing or the SDK has not reported success, the user sees only a
        // busy toast and the FAQ is not opened.
        if(appKey.isNullOrEmpty() || domain.isNullOrEmpty() || appId.isNullOrEmpty() || !initSuccess) {
            LogUtils.d(TAG, "parameter is illegal")
            LogUtils.d(TAG, "initSuccess is $initSuccess")
            ToastUtils.showToast(activity?.getString(ResourceUtil.getStringId(activity, "gs_string_system_busy")))
            return
        }

        // When offline, the FAQ opens at once with default settings, no loading dialog is shown,
        // and a failure with code -9999 is reported.
        if (!CommonUtils.isConnectingToInternet(SDKLoader.applicationContext)) {
            showAllFAQSections(userId, userName, serverId, customData, null)
            LogUtils.e(TAG, "net error")
            CollectionApi.getAIhelpConfig(false, ErrorCode.ErrorCodeNegative9999, "net error")
            return
        }

        //显示loading
        showLoading(activity)

        // With no logged-in user, the request carries only game_id.
        val user: User? = UserModel.getInstance().getUser()

        val params = HashMap<String, String>()
        params["game_id"] = GameModel.getAppId()
        if (null != user) {
            params["access_key"] = user.getAccessKey()
            params["uid"] = user.getUid()
            params["mid"] = user.getMid()
        }

        // Success and failure both end in the private overload, which closes the loading dialog; a
        // successful call with a null body also falls back to defaults.
        NetworkUtil.execute(
            Host.configAiHelpCsHost,
            NetPath.GCS_CONFIG, params,
            object : SimpleHttpCallback<AIhelpConfigEntity>(AIhelpConfigEntity::class.java) {
                override fun onRequestSuccess(config: AIhelpConfigEntity?) {
                    LogUtils.d(TAG, "get config success")
                    CollectionApi.getAIhelpConfig(true, 200, "")
                    showAllFAQSections(userId, userName, serverId, customData, config)
                }

                override fun onRequestFailed(code: Int, message: String, data: MutableMap<String, Any>?) {
                    LogUtils.e(TAG, "get config error, code is $code, message is $message")
                    CollectionApi.getAIhelpConfig(false, code, message)
                    showAllFAQSections(userId, userName, serverId, customData, null)
                }

                // Left empty because the dialog is dismissed inside the private overload instead.
                override fun onFinish() {
                }
            })




    }

    private fun showLoading(activity: Activity?) {
        // The early return stops repeated calls from stacking dialogs while one is visible.
        if (loadingProgress?.isShowing == true) {
            return
        }

        loadingProgress = LoadProgressDialog(activity, false)
        loadingProgress?.show()
    }

    private fun dismissLoading() {
        // A dialog that exists but is not showing keeps its reference and is not cleared.
        if (loadingProgress?.isShowing == true) {
            loadingProgress?.dismiss()
            loadingProgress = null
        }
    }

    override fun updateUserInfo(
        userId: String?,
        userName: String?,
        serverId: String?,
        customData: String?,
        userTag: String?,
        token: String?
    ) {
        // The push platform is always Firebase, and CRM sync is always on for this update.
        AIHelpSupport.updateUserInfo(
            UserConfig.Builder().setUserId(userId).setUserName(userName).setServerId(serverId)
                .setUserTags(userTag)
                .setPushToken(token).setPushPlatform(PushPlatform.FIREBASE)
                .setCustomData(customData).setSyncCrmInfo(true).build()
        )
    }

    /**
     * 重置用户信息
     */
    override fun resetUserInfo() {
        AIHelpSupport.resetUserInfo()
    }

    /**
     * 开始轮询未读消息数，结果交给 MessageCountArrivedCallback
     */
    override fun startUnreadMessageCountPolling(messageCountArrivedCallback: MessageCountArrivedCallback?) {
        // The caller's callback is wrapped in an adapter before AIHelp receives it.
        AIHelpSupport.startUnreadMessageCountPolling(AIHelpUnreadCountCallback(messageCountArrivedCallback))
    }

    /////////////////////////////////////私有方法//////////////////////////////////

    private fun showAllFAQSections(
        userId: String?,
        userName: String?,
        serverId: String?,
        customData: String?,
        data: AIhelpConfigEntity?
    ) {
        // pushToken为空时先获取，不为空则使用当前值
        if (TextUtils.isEmpty(pushToken)) {
            // The loading dialog stays up until this async callback arrives. If the result is
            // null, a null token is passed to AIHelp and the cache stays empty.
            FireBaseService.getPushToken { result ->
                result?.apply {
                    pushToken = this
                }
                dismissLoading()
                // A server config supplies the user tag and conversation settings; without one,
                // the tag is empty and getFaqConfig's defaults apply.
                data?.apply {
                    updateUserInfo(
                        userId, userName, serverId,
                        customData, this.tag, result
                    )
                    AIHelpSupport.showAllFAQSections(
                        getFaqConfig(
                            showConversationMoment = this.showConversationMoment,
                            showConversationType = this.conversationIntent,
                            alwaysShowHumanSupportButtonInBotPage = this.alwaysShowHumanSupportButtonInBotPage
                        )
                    )
                } ?: run {
                    updateUserInfo(
                        userId, userName, serverId,
                        customData, "", result
                    )
                    AIHelpSupport.showAllFAQSections(getFaqConfig())
                }
            }
        } else {
            // A cached token is used directly, so the FAQ opens without waiting.
            dismissLoading()
            data?.apply {
                updateUserInfo(userId, userName, serverId, customData, this.tag, pushToken)
                AIHelpSupport.showAllFAQSections(
                    getFaqConfig(
                        showConversationMoment = this.showConversationMoment,
                        showConversationType = this.conversationIntent,
                        alwaysShowHumanSupportButtonInBotPage = this.alwaysShowHumanSupportButtonInBotPage
                    )
                )
            } ?: run {
                updateUserInfo(userId, userName, serverId, customData, "", pushToken)
                AIHelpSupport.showAllFAQSections(getFaqConfig())
            }
        }
    }

    /**
     * The defaults give always-show conversation, bot intent and no forced human button. Example:
     * moment 3 maps to AFTER_MARKING_UNHELPFUL, and an unknown value such as 0 or 5 also falls to
     * AFTER_MARKING_UNHELPFUL through else.
     */
    private fun getFaqConfig(
        showConversationMoment: Int = ConversationType.ALWAYS_SHOW_CONVERSATION,
        showConversationType: Int = ConversationType.SHOW_ROBOT_CONVERSATION,
        alwaysShowHumanSupportButtonInBotPage: Boolean = false
    ): FaqConfig {
        val faqConfig = FaqConfig.Builder()
        when (showConversationMoment) {
            ConversationType.NEVER_SHOW_CONVERSATION -> faqConfig.setShowConversationMoment(
                ShowConversationMoment.NEVER
            )

            ConversationType.ALWAYS_SHOW_CONVERSATION -> faqConfig.setShowConversationMoment(
                ShowConversationMoment.ALWAYS
            )

            ConversationType.AFTER_MARKING_UNHELPFUL_SHOW_CONVERSATION -> faqConfig.setShowConversationMoment(
                ShowConversationMoment.AFTER_MARKING_UNHELPFUL
            )

            ConversationType.ONLY_IN_ANSWER_PAGE_SHOW_CONVERSATION -> faqConfig.setShowConversationMoment(
                ShowConversationMoment.ONLY_IN_ANSWER_PAGE
            )

            else -> faqConfig.setShowConversationMoment(ShowConversationMoment.AFTER_MARKING_UNHELPFUL)
        }

        faqConfig.setConversationConfig(
            getConversationConfig(
                showConversationType,
                alwaysShowHumanSupportButtonInBotPage
            )
        )

        return faqConfig.build()
    }


    /**
     * Intent 2 maps to HUMAN_SUPPORT and ignores the button flag. Intent 1 or any unknown code,
     * such as 7, maps to BOT_SUPPORT and applies the flag.
     */
    private fun getConversationConfig(
        showConversationType: Int,
        alwaysShowHumanSupportButtonInBotPage: Boolean
    ): ConversationConfig {
        val builder = ConversationConfig.Builder()
        when (showConversationType) {
            ConversationType.SHOW_ROBOT_CONVERSATION -> {
                builder.setConversationIntent(ConversationIntent.BOT_SUPPORT)
                builder.setAlwaysShowHumanSupportButtonInBotPage(alwaysShowHumanSupportButtonInBotPage)
            }

            ConversationType.SHOW_HUMAN_CONVERSATION -> {
                builder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT)
            }

            else -> {
                builder.setConversationIntent(ConversationIntent.BOT_SUPPORT)
                builder.setAlwaysShowHumanSupportButtonInBotPage(alwaysShowHumanSupportButtonInBotPage)
            }
        }

        return builder.build()
    }
}
