// Stand-in for the notchfit library's screen types (com.wcl.notchfit), which is not served: how the
// activity's window should lay out around a display cutout.
package com.wcl.notchfit.args;

public enum NotchScreenType {
    /** Full screen, drawing into the cutout area along the short edges. */
    FULL_SCREEN
}
