package com.game.platform9626.stub;

import android.app.Activity;
import android.net.Uri;

import com.gs.android.GameSDK;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.misc.ext.callback.ShareResultListener;
import com.onesdk.android.misc.ext.model.ShareFileImage;
import com.onesdk.android.misc.ext.model.ShareParam;
import com.onesdk.android.misc.ext.model.SharePlatform;

/**
 * Shares to Facebook or Twitter through GameSDK, whose result reaches GSCallback's onShareSuccess
 * or onShareFailure (platform 0 for Facebook, 1 for Twitter). GameSDK shares nowhere else, so
 * another platform fails to the listener at once.
 */
public class ShareManagerImpl {

    public void commonShare(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener listener) {
        Uri image = shareParam.getImage() instanceof ShareFileImage
                ? Uri.fromFile(((ShareFileImage) shareParam.getImage()).getFile()) : null;
        if (sharePlatform == SharePlatform.FB) {
            if (image != null) {
                GameSDK.getInstance().facebookShare(activity, image);
            } else {
                GameSDK.getInstance().facebookShare(activity, shareParam.getContent());
            }
        } else if (sharePlatform == SharePlatform.TW) {
            if (image != null) {
                GameSDK.getInstance().twitterShare(activity, shareParam.getContent(), image);
            } else {
                GameSDK.getInstance().twitterShare(activity, shareParam.getContent());
            }
        } else if (listener != null) {
            listener.onShareFailure(sharePlatform, new OneSDKError(-1, "Sharing to " + sharePlatform + " is not supported."));
        }
    }
}
