/*
 * Decides whether to show the push-notification permission screen. checkPopAuthDialog routes to
 * PushAuthActivity when GSPushHelper reports that permission is needed, and otherwise answers at
 * once through the global callback. A static flag shared by all instances blocks repeated
 * launches, and init must supply the Context before the check runs.
 */
package com.gs.android.pushauthlib;

import android.content.Context;
import android.os.Bundle;

import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.utils.GlobalCallbackManager;

import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/pushauthlib/pushAuthService")
public class PushAuthServiceImpl implements IPushAuthService {
    Context mContext;
    /** Set while PushAuthActivity is open; it clears the flag once the player has answered. */
    static final AtomicBoolean isRunning = new AtomicBoolean(false);

    @Override
    public void init(Context context) {
        this.mContext = context;
    }


    /**
     * 展示系统权限弹窗
     */
    @Override
    public void checkPopAuthDialog() {

        // While PushAuthActivity is open, every later call returns here.
        if (isRunning.get()) {
            return;
        }
        // Set before the check, so a second call made while the screen is being opened is turned
        // away.
        isRunning.set(true);
        if (GSPushHelper.isNotificationAuthNeeded(mContext)) {
            Router.getInstance()
                    .build("/pushauthlib/PushAuthActivity")
                    .navigation();
        } else {
            // Cleared here because no screen opens, which lets the next call check again; the
            // caller is then told through the callback with an empty Bundle.
            isRunning.set(false);
            GlobalCallbackManager.getInstance()
                    .getCallback().callback("callback_push_authdialog", new Bundle());
        }


    }


    @Override
    public void startPushDefault() {
        GSPushHelper.startPush();
    }
}
