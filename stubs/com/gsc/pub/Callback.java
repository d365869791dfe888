// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: the text result of a scan or review.
package com.gsc.pub;

public interface Callback {
    void onSuccess(String result);

    void onFailed(String message);
}
