// Stand-in for Firebase Analytics (an analytics service, not rebuilt): logEvent keeps each event's
// name and parameters, in order, in loggedEvents (a test reads or clears it); nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public final List<Map.Entry<String, Bundle>> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (loggedEvents) {
            loggedEvents.add(new AbstractMap.SimpleEntry<>(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }
}
