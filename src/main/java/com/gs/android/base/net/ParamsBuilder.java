/*
 * A fluent wrapper over one HashMap. A repeated key keeps its last value, and null values are
 * stored here and only dropped later by NetworkUtil. build returns the same live map, not a copy.
 */
package com.gs.android.base.net;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {
    private final Map<String, String> mParams = new HashMap<>();

    public static ParamsBuilder builder() {
        return new ParamsBuilder();
    }

    public ParamsBuilder newParam(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return mParams;
    }
}
