// Stand-in for Twitter Kit (com.twitter.sdk.android.core), which is not served: the callback of a
// sign-in or a tweet.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
