package com.sdk.bds.utils;

import com.sdk.bds.http.HttpClientUtils;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils {

    /**
     * Null when the address is a usable http or https URL, else the reason it is not.
     */
    public static String checkUrl(String url) {
        return url != null && HttpUrl.parse(url) != null ? null : "invalid url: " + url;
    }

    /**
     * Posts to the handler HttpClientUtils.init made on the main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        HttpClientUtils.getInstance().getDelivery().post(runnable);
    }

    public static boolean httpOk(int code) {
        return code >= 200 && code < 300;
    }

    /**
     * The params as one JSON object, or as a form when isJson is false.
     */
    public static RequestBody generateRequestBody(Map<String, Object> params, boolean isJson) {
        if (isJson) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return form.build();
    }

    public static Request.Builder appendHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }
}
