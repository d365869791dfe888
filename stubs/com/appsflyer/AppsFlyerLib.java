// Stand-in for AppsFlyer's SDK (an ad-attribution service, not rebuilt): logEvent keeps each event
// it is given, in order, in loggedEvents (a test reads or clears it); nothing is sent anywhere.
package com.appsflyer;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Each event logged: its name and a copy of its values. */
    public final List<Map.Entry<String, Map<String, Object>>> loggedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> values = eventValues == null ? new HashMap<>() : new HashMap<>(eventValues);
        synchronized (loggedEvents) {
            loggedEvents.add(new AbstractMap.SimpleEntry<>(eventName, values));
        }
    }
}
