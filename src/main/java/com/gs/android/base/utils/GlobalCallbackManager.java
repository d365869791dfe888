package com.gs.android.base.utils;

import android.os.Bundle;

/**
 * The SDK's one internal callback: a module reports an event name and a Bundle, and whoever is
 * registered (the SDK itself, at init) turns them into the game's callbacks. Until then events
 * are only logged.
 */
public class GlobalCallbackManager {
    private static final GlobalCallbackManager INSTANCE = new GlobalCallbackManager();
    private volatile Callback mCallback = (event, data) -> LogUtils.d("GlobalCallbackManager", "unheard " + event);

    public interface Callback {
        void callback(String event, Bundle data);
    }

    public static GlobalCallbackManager getInstance() {
        return INSTANCE;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
