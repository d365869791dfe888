package com.game.platform9626.stub;

import android.content.Context;

import com.gs.android.GameSDK;
import com.onesdk.android.main.shell.model.TrackType;

import java.util.Map;

/**
 * Sends the shell's event to the tracker its TrackType names, through GameSDK. The event's name is
 * viewName (for Adjust, the event token); the page and module names have no place there.
 */
public class EventManagerImpl {

    public void trackEvent(Context context, TrackType trackType, String viewName, String pageName, String moduleName, Map<String, Object> properties) {
        switch (trackType) {
            case APPSFLYER:
                GameSDK.getInstance().appsflyerTrackEvent(context, viewName, properties);
                break;
            case ADJUST:
                GameSDK.getInstance().adjustTrackEvent(viewName, properties, null);
                break;
            case FIREBASE:
                GameSDK.getInstance().firebaseTrackEvent(context, viewName, properties);
                break;
        }
    }
}
