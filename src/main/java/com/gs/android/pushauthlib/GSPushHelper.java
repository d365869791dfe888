package com.gs.android.pushauthlib;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.service.FireBaseService;

/**
 * The app's notification permission and push token.
 */
public class GSPushHelper {
    /**
     * True when the app's notifications are off, so the permission should be asked for.
     */
    public static boolean isNotificationAuthNeeded(Context context) {
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && !manager.areNotificationsEnabled();
    }

    /**
     * Asks the push service for the token and keeps it where GameSDK.setPushToken does; an empty
     * token (no push service) leaves the kept one.
     */
    public static void startPush() {
        FireBaseService.INSTANCE.getPushToken(token -> {
            if (!TextUtils.isEmpty(token)) {
                GameModel.setPushToken(token);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
