/*
 * Forwards the game's cloud-archive calls to GameSDK and turns each GSGameSdkCallbackListener
 * answer back into the shell's OneSDKListener. Every call wraps its listener in a fresh relay, so
 * no state is shared between calls, and a null listener simply drops the result.
 */
package com.game.platform9626.stub;

import android.app.Activity;
import android.os.Bundle;

import com.gs.android.GameSDK;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;

/**
 * The game's archives, kept for the user by GameSDK: an archive is named by saveName; its result
 * comes back to the shell's listener.
 */
public class CloudStorageStubImpl {

    public void openArchiveManager(Activity activity, String filePath, String devices, long currentDate, OneSDKListener listener) {
        GameSDK.getInstance().openArchiveManager(activity, filePath, devices, currentDate, relay(listener));
    }

    public void uploadArchive(Activity activity, String saveName, String iconUrl, long currentDate, String archiveSlot, OneSDKListener listener) {
        // iconUrl is passed ahead of saveName here, the reverse of this method's parameter order;
        // keep that order when editing.
        GameSDK.getInstance().uploadArchive(activity, iconUrl, saveName, currentDate, archiveSlot, relay(listener));
    }

    public void downloadArchive(Activity activity, String saveName, String savePath, OneSDKListener listener) {
        // savePath goes before saveName, again swapped against this method's parameters.
        GameSDK.getInstance().downloadArchive(activity, savePath, saveName, relay(listener));
    }

    public void fetchArchiveInfo(Activity activity, OneSDKListener listener) {
        GameSDK.getInstance().fetchArchiveInfo(activity, relay(listener));
    }

    public void deleteArchive(Activity activity, String saveName, OneSDKListener listener) {
        GameSDK.getInstance().deleteArchive(activity, saveName, relay(listener));
    }

    /**
     * Adapts one shell listener; the null checks sit inside the callbacks, so a null listener is
     * accepted.
     */
    private static GSGameSdkCallbackListener relay(final OneSDKListener listener) {
        return new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The SDK's code and message are kept unchanged inside a OneSDKError.
                if (listener != null) {
                    listener.onFailed(new OneSDKError(code, message));
                }
            }
        };
    }
}
