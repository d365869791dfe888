package com.game.sdk.adapter;

import android.app.Activity;

import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.callback.UserListener;
import com.onesdk.android.main.shell.model.User;

/**
 * Wraps the shell's UserListener. The SDK may answer on any thread, so each result is handed to the
 * shell on the UI thread of the activity it concerns; a null listener drops it.
 */
public class ProxyUserListener {

    private final UserListener userListener;

    public ProxyUserListener(UserListener userListener) {
        this.userListener = userListener;
    }

    public void onLoginSuccess(final User user, Activity activity) {
        post(activity, new Runnable() {
            @Override
            public void run() {
                userListener.onLoginSuccess(user);
            }
        });
    }

    public void onLoginFailed(final OneSDKError error, Activity activity) {
        post(activity, new Runnable() {
            @Override
            public void run() {
                userListener.onLoginFailed(error);
            }
        });
    }

    public void onLogout(Activity activity) {
        post(activity, new Runnable() {
            @Override
            public void run() {
                userListener.onLogout();
            }
        });
    }

    /**
     * The SDK asks the game to exit. The shell's UserListener has no exit callback, so the game's
     * last resumed activity is finished here.
     */
    public void onExit() {
        Activity activity = OneSdkImpl.currentActivityRef == null ? null : OneSdkImpl.currentActivityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private void post(Activity activity, Runnable runnable) {
        if (userListener == null) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }
}
