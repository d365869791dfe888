// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which is not served: the callback of a
// sign-in or a tweet.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    /** The stand-ins' answer, on the main thread: failure with the message if there is one, else success. */
    public void answer(final String failure, final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    failure(new TwitterException(failure));
                } else {
                    success(new Result<>(data));
                }
            }
        });
    }
}
