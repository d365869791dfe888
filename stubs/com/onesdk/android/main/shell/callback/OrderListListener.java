// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: a page of history orders.
package com.onesdk.android.main.shell.callback;

import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.model.HistoryOrderModel;

import java.util.List;

public interface OrderListListener {
    void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String nextPageToken);

    void onFailed(OneSDKError error);
}
