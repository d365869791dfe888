// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: its event tracker; it keeps each event in events, where a test reads it.
package com.base.trackingdata;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Track {
    private static final Track INSTANCE = new Track();

    /** One reported event. */
    public static final class Event {
        public final String category;
        public final String name;
        public final String action;
        public final String type;
        public final Map<String, String> params;

        Event(String category, String name, String action, String type, Map<String, String> params) {
            this.category = category;
            this.name = name;
            this.action = action;
            this.type = type;
            this.params = params;
        }
    }

    /** Every event reported, oldest first. */
    public final List<Event> events = new CopyOnWriteArrayList<>();

    public static Track getInstance() {
        return INSTANCE;
    }

    public void reportCustomEvent(boolean now, String category, String name, String action, String type, Map<String, String> params) {
        events.add(new Event(category, name, action, type,
                Collections.unmodifiableMap(new HashMap<>(params == null ? Collections.<String, String>emptyMap() : params))));
    }
}
