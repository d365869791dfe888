// Stand-in for Twitter Kit's sign-in (com.twitter.sdk.android.core.identity.TwitterAuthClient),
// which is not served. Twitter is not reached: the stand-in's user authorises, and the
// sign-in ends, on the main thread, in the callback with a token and secret made for that attempt.
// A test may make the next sign-in fail with a TwitterException through failNextLogin.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {
    /** Set by a test: the next sign-in fails with this message. Cleared when used. */
    public static volatile String failNextLogin;

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        String failure = failNextLogin;
        failNextLogin = null;
        callback.answer(failure, new TwitterSession(new TwitterAuthToken(UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().replace("-", ""))));
    }

    /** The stand-in's sign-in shows no Twitter screen, so no activity result is its own. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
