// Stand-in for Adjust's SDK (an ad-attribution service, not rebuilt): trackEvent keeps each event
// in trackedEvents (a test reads or clears it); nothing is sent anywhere.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        synchronized (trackedEvents) {
            trackedEvents.add(event);
        }
    }
}
