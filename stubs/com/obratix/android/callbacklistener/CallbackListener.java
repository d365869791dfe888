// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: the result of a call.
package com.obratix.android.callbacklistener;

import android.os.Bundle;

public interface CallbackListener {
    void onSuccess(Bundle data);

    void onFailed(ObraTixError error);

    void onError(ObraTixError error);
}
