package com.gs.android.base.common;

/**
 * The listener of the archive calls of IGameSDK.
 */
public interface GSGameSdkCallbackListener {
}
