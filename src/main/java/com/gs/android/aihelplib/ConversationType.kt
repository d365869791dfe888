/*
 * Holds integer codes for the two config fields. Moment codes 1–4 and intent codes 1–2 overlap, so
 * a value's meaning depends on which field holds it.
 */
package com.gs.android.aihelplib

object ConversationType {
    //生效点：不进入对话
    const val NEVER_SHOW_CONVERSATION = 1

    //生效点：默认进入对话
    const val ALWAYS_SHOW_CONVERSATION = 2

    //生效点：原答案无用后进入对话
    const val AFTER_MARKING_UNHELPFUL_SHOW_CONVERSATION = 3

    //生效点：答案详情页展示
    const val ONLY_IN_ANSWER_PAGE_SHOW_CONVERSATION = 4

    //机器人对话
    const val SHOW_ROBOT_CONVERSATION = 1

    //人工对话
    const val SHOW_HUMAN_CONVERSATION = 2

}
