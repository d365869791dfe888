/*
 * Result callback for Request.execute that also converts the raw response.
 */
package com.sdk.bds.http;

public interface Callback<T> extends Converter<T> {
    void onSuccess(String result);

    void onError(Exception e);
}
