/*
 * Singleton that holds a Handler bound to the main looper, plus a static factory that starts a
 * Request for a URL.
 */
package com.sdk.bds.http;

import android.os.Handler;
import android.os.Looper;

public class HttpClientUtils {

    private static volatile HttpClientUtils mInstance;
    private Handler mDelivery;

    public static HttpClientUtils getInstance() {
        if (mInstance == null) {
            synchronized (HttpClientUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpClientUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null until init has been called, because only init assigns the handler.
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    public void init() {
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static Request doRequest(String url) {
        return new Request(url);
    }
}
