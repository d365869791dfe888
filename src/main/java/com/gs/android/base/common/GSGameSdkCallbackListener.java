package com.gs.android.base.common;

import android.os.Bundle;

/**
 * The listener of the archive calls of IGameSDK: the server's answer as a Bundle, or its failure.
 */
public interface GSGameSdkCallbackListener {
    void onSuccess(Bundle data);

    void onFailure(int code, String message);
}
