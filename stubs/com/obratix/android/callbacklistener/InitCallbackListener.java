// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: the result of init.
package com.obratix.android.callbacklistener;

public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
