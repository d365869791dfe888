package com.gs.android.base.net.model;

import android.content.Context;

import java.util.Map;

/**
 * Hears one request whose answer is parsed into T. With a Context the results arrive on the main
 * thread, without one on the network thread; showProgress shows a progress dialog over an Activity
 * context until the request ends. onFinish ends every request.
 */
public abstract class SimpleHttpCallback<T> {
    private final Class<T> mType;
    private final Context mContext;
    private final boolean mShowProgress;

    public SimpleHttpCallback(Class<T> type) {
        this(type, null);
    }

    public SimpleHttpCallback(Class<T> type, Context context) {
        this(type, context, false);
    }

    public SimpleHttpCallback(Class<T> type, Context context, boolean showProgress) {
        mType = type;
        mContext = context;
        mShowProgress = showProgress;
    }

    public abstract void onRequestSuccess(T result);

    /**
     * @param data the answer's fields other than code and message; null when nothing was answered
     */
    public abstract void onRequestFailed(int code, String message, Map<String, Object> data);

    public void onFinish() {
    }

    public Class<T> getType() {
        return mType;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isShowProgress() {
        return mShowProgress;
    }
}
