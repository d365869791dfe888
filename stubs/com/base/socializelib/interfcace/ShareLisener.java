// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: the result of a share; source names the platform.
package com.base.socializelib.interfcace;

public interface ShareLisener {
    void onSuccess(String source, int flag);

    void onFailure(String source, int flag, String message);

    void onCancel(String source, int flag);
}
