// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android.tweetcomposer), which is not
// served. Twitter is not reached: share() ends, on the main thread, in the callback with the id of a
// tweet made for it, or in failure when there is neither text nor image or a test has set failNextShare.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.net.Uri;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.concurrent.atomic.AtomicLong;

public final class TweetComposer {
    /** Set by a test: the next share fails with this message. Cleared when used. */
    public static volatile String failNextShare;

    private static final AtomicLong tweets = new AtomicLong(System.currentTimeMillis());

    public static class Builder {
        private String text;
        private Uri image;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public void share(final Callback<Tweet> callback) {
            final boolean empty = (text == null || text.isEmpty()) && image == null;
            final String failure = empty ? "Nothing to tweet." : failNextShare;
            if (!empty) {
                failNextShare = null;
            }
            callback.answer(failure, failure == null ? new Tweet(tweets.incrementAndGet()) : null);
        }
    }
}
