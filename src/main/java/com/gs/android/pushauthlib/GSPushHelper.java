package com.gs.android.pushauthlib;

import android.app.NotificationManager;
import android.content.Context;

import com.gs.android.base.service.FireBaseService;

/**
 * The app's notification permission and push token.
 */
public class GSPushHelper {
    /** The push token startPush was given. */
    public static volatile String pushToken = "";

    /**
     * True when the app's notifications are off, so the permission should be asked for.
     */
    public static boolean isNotificationAuth(Context context) {
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && !manager.areNotificationsEnabled();
    }

    /**
     * Asks the push service for the token and keeps it.
     */
    public static void startPush() {
        FireBaseService.INSTANCE.getPushToken(token -> {
            pushToken = token;
            return kotlin.Unit.INSTANCE;
        });
    }
}
