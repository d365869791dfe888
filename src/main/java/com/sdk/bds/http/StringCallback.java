/*
 * Callback base that reads the response body as a string and leaves onSuccess and onError to
 * subclasses.
 */
package com.sdk.bds.http;

import okhttp3.Response;

public abstract class StringCallback implements Callback {

    public StringCallback() {
    }

    @Override
    public Object convertResponse(Response response) throws Throwable {
        String s = new StringConvert().convertResponse(response);
        // The response is closed here because Request.execute never closes it itself.
        response.close();
        return s;
    }

    @Override
    public abstract void onSuccess(String result);

    @Override
    public abstract void onError(Exception e);
}
