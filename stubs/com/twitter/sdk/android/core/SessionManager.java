// Stand-in for Twitter Kit (com.twitter.sdk.android.core.SessionManager): no session is kept, so
// clearActiveSession has nothing to forget.
package com.twitter.sdk.android.core;

public class SessionManager {
    public void clearActiveSession() {
    }
}
