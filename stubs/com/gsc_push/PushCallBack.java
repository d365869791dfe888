// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: hears a tap on a push notification.
package com.gsc_push;

import android.os.Bundle;

public interface PushCallBack {
    void onNotificationMessageClicked(Bundle bundle);
}
