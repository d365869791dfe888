/*
 * Turns an OkHttp Response into a value; Request.execute calls toString on it.
 */
package com.sdk.bds.http;

import okhttp3.Response;

interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
