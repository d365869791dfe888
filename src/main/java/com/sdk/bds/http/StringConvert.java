package com.sdk.bds.http;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a response body as text; a response without a body gives null.
 */
public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
