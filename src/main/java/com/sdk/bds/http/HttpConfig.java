package com.sdk.bds.http;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds the one OkHttpClient the SDK's requests share. When the system property
 * {@value #COLLECTOR_PROPERTY} holds a base address (such as http://127.0.0.1:8080), every request
 * goes to that scheme, host and port with its own path; without it the code's own addresses stay.
 */
public class HttpConfig {

    public static final String COLLECTOR_PROPERTY = "bds.collector.url";
    private static volatile HttpConfig mInstance;
    private final OkHttpClient httpClient;

    private HttpConfig() {
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl collector = HttpUrl.parse(System.getProperty(COLLECTOR_PROPERTY, ""));
                    if (collector != null) {
                        request = request.newBuilder().url(request.url().newBuilder()
                                .scheme(collector.scheme()).host(collector.host()).port(collector.port()).build()).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    public static HttpConfig getInstance() {
        if (mInstance == null) {
            synchronized (HttpConfig.class) {
                if (mInstance == null) {
                    mInstance = new HttpConfig();
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
