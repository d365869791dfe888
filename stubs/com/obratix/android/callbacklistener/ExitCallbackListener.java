// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: the SDK lets the game exit.
package com.obratix.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
