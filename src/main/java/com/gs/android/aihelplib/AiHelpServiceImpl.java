/*
 * Exposes the help service under a router path by forwarding each call to a new AIHelpManager. No
 * fields are kept here, so nothing carries over between calls except what AIHelpManager itself
 * keeps. Arguments, including nulls, are passed on unchanged.
 */
package com.gs.android.aihelplib;

import android.app.Activity;
import android.content.Context;

import com.base.annotation.annotation.Route;
import com.gs.android.base.service.IAiHelpService;
import com.gs.android.base.service.MessageCountArrivedCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/aiHelp/aiHelpService")
public class AiHelpServiceImpl implements IAiHelpService {
    @Override
    public void init(@Nullable Activity activity) {
        // Only this Activity overload reaches the manager; a caller that uses the Context overload
        // gets no initialisation.
        new AIHelpManager().init(activity);
    }

    /**
     * 智能助手的入口
     */
    @Override
    public void showAllFAQSections(@Nullable Activity activity, @Nullable String userId, @Nullable String userName, @Nullable String serverId, @Nullable String customData) {
        new AIHelpManager().showAllFAQSections(activity, userId, userName, serverId, customData);
    }

    /**
     * 重置用户信息
     */
    @Override
    public void resetUserInfo() {
        new AIHelpManager().resetUserInfo();
    }

    /**
     * 打开未读消息轮询
     */
    @Override
    public void startUnreadMessageCountPolling(final @NotNull MessageCountArrivedCallback callback) {
        // The callback is handed on as is; when polling runs and stops is left to the manager.
        new AIHelpManager().startUnreadMessageCountPolling(callback);
    }

    /**
     * Only the Activity overload of init does anything; this overload is empty.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void updateUserInfo(@Nullable String userId, @Nullable String userName, @Nullable String serverId, @Nullable String customData, @Nullable String userTag, @Nullable String token) {
        // All six values go to the manager in the same order, with no checks here.
        new AIHelpManager().updateUserInfo(userId, userName, serverId, customData, userTag, token);
    }

}
