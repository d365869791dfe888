// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: hears the live-video window's actions (the plug-ins offer none).
package com.onesdk.android.misc.ext.callback;

public interface LiveVideoActionCallback {
}
