/*
 * Holds the support config that Gson parses from the GCS_CONFIG response. Its defaults match
 * getFaqConfig's defaults, and tag defaults to null, which callers pass on as the user tag.
 */
package com.gs.android.aihelplib

import com.google.gson.annotations.SerializedName

data class AIhelpConfigEntity(
    @SerializedName("conversation_intent")
    var conversationIntent: Int = ConversationType.SHOW_ROBOT_CONVERSATION,
    @SerializedName("show_conversation_moment")
    var showConversationMoment: Int = ConversationType.ALWAYS_SHOW_CONVERSATION,
    @SerializedName("always_show_human_support_button_in_bot_page")
    var alwaysShowHumanSupportButtonInBotPage: Boolean = false,
    @SerializedName("tag")
    var tag: String? = null
)
