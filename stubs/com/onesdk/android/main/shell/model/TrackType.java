// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the tracker an event goes to.
package com.onesdk.android.main.shell.model;

public enum TrackType {
    APPSFLYER,
    ADJUST,
    FIREBASE
}
