package com.gs.android.base.net.model;

import java.util.Map;

/**
 * Hears one request whose answer is kept as a map (numbers as Double).
 */
public abstract class BasicHttpCallback {
    public abstract void onRequestSuccess(Map<String, Object> result);

    public abstract void onRequestFailed(int code, String message);
}
