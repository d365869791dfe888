/*
 * Fluent builder for a single POST call: headers, params, an optional explicit body and a timeout
 * are collected, then execute validates the URL, builds the OkHttp request and enqueues it on a
 * client derived from HttpConfig's shared one. Each path through execute ends in exactly one
 * onSuccess or onError on the Callback, posted through HttpUtils.runOnUiThread.
 */
package com.sdk.bds.http;

import android.text.TextUtils;

import com.sdk.bds.utils.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Request {
    /**
     * Holds values of mixed boxed types; putting an existing key replaces its earlier value. These
     * are used only when no explicit body is set.
     */
    private Map<String, Object> mParams = new HashMap<>();
    private Map<String, String> mHeaders = new HashMap<>();
    private String url;
    /**
     * Timeout in seconds, applied separately to connect, read and write; defaults to 5.
     */
    private transient long customTimeout = 5;
    /**
     * When set, this body replaces the one built from mParams.
     */
    private transient RequestBody requestBody;

    public Request(String url) {
        this.url = url;
    }

    public Request setTimeout(long timeout) {
        this.customTimeout = timeout;
        return this;
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public Request setHeaders(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    /**
     * Adds all given entries and replaces existing keys, while headers under other keys remain.
     */
    public Request setHeaders(Map<String, String> headers) {
        this.mHeaders.putAll(headers);
        return this;
    }

    public Request removeHeader(String key) {
        mHeaders.remove(key);
        return this;
    }

    public Request removeAllHeaders() {
        mHeaders.clear();
        return this;
    }

    public Request setParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Integer value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Double value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Float value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Long value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(String key, Boolean value) {
        mParams.put(key, value);
        return this;
    }

    public Request setParams(Map<String, Object> params) {
        mParams.putAll(params);
        return this;
    }

    public Request removeParams(String key) {
        mParams.remove(key);
        return this;
    }

    public Request removeAllParams() {
        mParams.clear();
        return this;
    }


    public void execute(Callback callback) {
        // A non-null checkUrl result ends the call with onError.
        final String invalidUrl = HttpUtils.checkUrl(this.url);
        if (invalidUrl != null) {
            HttpUtils.runOnUiThread(() -> callback.onError(new IllegalArgumentException(invalidUrl)));
            return;
        }
        // An explicit body takes priority over params, and the request is always sent as POST.
        RequestBody body = generateRequestBody();
        okhttp3.Request request = generateRequest(body);
        // newBuilder derives a client that shares the configured client's connection pool and
        // dispatcher, so only this call gets the custom timeouts. enqueue runs the call off the
        // caller's thread.
        HttpConfig.getInstance().getHttpClient().newBuilder()
                .connectTimeout(customTimeout, TimeUnit.SECONDS)
                .readTimeout(customTimeout, TimeUnit.SECONDS)
                .writeTimeout(customTimeout, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // Both branches pass the IOException itself to onError, whether or not its
                        // message mentions cancellation.
                        if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")) {
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(e);
                                }
                            });
                        } else {
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(e);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The body is converted before the status is checked, so it is read
                            // for error codes too. A null conversion result makes toString throw,
                            // which the catch below reports as "unknown exception".
                            final String result = callback.convertResponse(response).toString();
                            final int httpCode = response.code();
                            if (HttpUtils.httpOk(httpCode)) {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(result);
                                    }
                                });
                            } else {
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // EventMessageHandler counts this message prefix toward
                                        // its limit of five status errors; for a 500 response the
                                        // text is "http state error: 500".
                                        callback.onError(new Exception("http state error: " + httpCode));
                                    }
                                });
                            }
                        } catch (Throwable throwable) {
                            // Any throwable from conversion is reported with a fixed message, so
                            // the original cause does not reach onError.
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(new Exception("unknown exception"));
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns the explicit body if one was set; otherwise it encodes mParams through HttpUtils.
     */
    private RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        } else {
            return HttpUtils.generateRequestBody(mParams, true);
        }
    }

    /**
     * Headers are copied onto a fresh builder before the method and URL are set.
     */
    private okhttp3.Request generateRequest(RequestBody requestBody) {
        return HttpUtils.appendHeaders(new okhttp3.Request.Builder(), mHeaders)
                .post(requestBody)
                .url(url)
                .build();
    }
}
