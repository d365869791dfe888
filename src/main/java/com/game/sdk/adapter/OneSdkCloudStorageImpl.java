/*
 * Implements the OneSDK cloud-storage extension by forwarding each archive operation to the
 * GSCPubCommon singleton and adapting its callback to the caller's OneSDKListener. Each call
 * builds a new CallbackListener that passes the success Bundle through unchanged. It copies the
 * code and message of an ObraTixError into a new OneSDKError and keeps failed and error outcomes
 * on their separate callbacks. A null extListener is allowed: the operation still runs and its
 * result is dropped. No state is kept between calls.
 */
package com.game.sdk.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.gsc.pub.GSCPubCommon;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.cloudstorage.ext.base.IOneSDKCloudStorageExt;

public class OneSdkCloudStorageImpl implements IOneSDKCloudStorageExt {

    @Override
    public void openArchiveManager(final Activity activity, String userName, String roleName, long gameScore, final OneSDKListener extListener) {
        // Activity, user name, role name and score are passed on exactly as received; nothing is
        // checked here before the platform call.
        GSCPubCommon.getInstance().openArchiveManager(activity, userName, roleName, gameScore, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                // This null check is repeated in every callback of every method, so a caller may
                // pass no listener for a fire-and-forget call.
                if (extListener != null) {
                    extListener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(ObraTixError error) {
                if (extListener != null) {
                    // Only the code and message survive the conversion; anything else the
                    // ObraTixError carries does not reach the caller.
                    extListener.onFailed(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError error) {
                if (extListener != null) {
                    extListener.onError(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void uploadArchive(Activity activity, String userName, String roleName, long gameScore, String extra, final OneSDKListener extListener) {
        // Uploading passes the free-form extra string through untouched along with the score, so
        // any format rules for it are set by GSCPubCommon, not here.
        GSCPubCommon.getInstance().uploadArchive(activity, userName, roleName, gameScore, extra, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (extListener != null) {
                    extListener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(ObraTixError error) {
                if (extListener != null) {
                    extListener.onFailed(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError error) {
                if (extListener != null) {
                    extListener.onError(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void downloadArchive(Activity activity, String userName, String roleName, final OneSDKListener extListener) {
        // Downloading identifies the archive by user and role name alone, with no score or extra.
        GSCPubCommon.getInstance().downloadArchive(activity, userName, roleName, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (extListener != null) {
                    extListener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(ObraTixError error) {
                if (extListener != null) {
                    extListener.onFailed(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError error) {
                if (extListener != null) {
                    extListener.onError(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void fetchArchiveInfo(Activity activity, final OneSDKListener extListener) {
        // Fetching needs only the Activity. The Bundle the listener receives holds whatever
        // GSCPubCommon returns, with no keys read or added here.
        GSCPubCommon.getInstance().fetchArchiveInfo(activity, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (extListener != null) {
                    extListener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(ObraTixError error) {
                if (extListener != null) {
                    extListener.onFailed(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError error) {
                if (extListener != null) {
                    extListener.onError(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void deleteArchive(Activity activity, String archiveName, final OneSDKListener extListener) {
        // Deleting names the archive directly by archiveName instead of by user and role.
        GSCPubCommon.getInstance().deleteArchive(activity, archiveName, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (extListener != null) {
                    extListener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(ObraTixError error) {
                if (extListener != null) {
                    extListener.onFailed(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError error) {
                if (extListener != null) {
                    extListener.onError(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }
        });
    }
}
