// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the answer to the game's exit.
package com.onesdk.android.main.shell.callback;

public interface ExiterListener {
    void onExit();

    /** The channel offers no exit dialog of its own; the game exits by itself. */
    void onNo3rdExiterProvide();
}
