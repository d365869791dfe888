// Stand-in for Twitter Kit (com.twitter.sdk.android.core.SessionManager): the active session, set
// by a sign-in and forgotten by clearActiveSession.
package com.twitter.sdk.android.core;

public class SessionManager {
    private volatile TwitterSession activeSession;

    public void setActiveSession(TwitterSession session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
