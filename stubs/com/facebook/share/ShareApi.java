// Stand-in for Facebook's SDK share call (com.facebook.share.ShareApi). Facebook is not reached:
// the share ends, on the main thread, in the callback with the id of a post made for it, or in
// onError when there is nothing to share or a test has set failNextShare.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

import java.util.concurrent.atomic.AtomicLong;

public final class ShareApi {
    /** Set by a test: the next share fails with this message. Cleared when used. */
    public static volatile String failNextShare;

    private static final AtomicLong posts = new AtomicLong();

    public static void share(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
        post(content.getHashtag() == null || content.getHashtag().isEmpty(), callback);
    }

    public static void share(SharePhotoContent content, FacebookCallback<Sharer.Result> callback) {
        post(content.getImageUrl() == null, callback);
    }

    private static void post(boolean empty, final FacebookCallback<Sharer.Result> callback) {
        final String failure = empty ? "Nothing to share." : failNextShare;
        if (!empty) {
            failNextShare = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onError(new FacebookException(failure));
                } else {
                    callback.onSuccess(new Sharer.Result(System.currentTimeMillis() + "_" + posts.incrementAndGet()));
                }
            }
        });
    }
}
