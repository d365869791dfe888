/*
 * A process-wide singleton. getUser reads the stored JSON once, lazily, and then serves the
 * in-memory copy, while saveUser writes both the copy and the preferences. Both methods are
 * synchronized, so the load-once flag and the user field always change together.
 */
package com.gs.android.base.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.gs.android.base.config.SDKLoader;

import com.google.gson.Gson;

/**
 * Keeps the current user, in memory and in SharedPreferences so that it outlives a restart.
 * saveUser(null) forgets it, as logout does.
 */
public class UserModel {
    private static final UserModel INSTANCE = new UserModel();
    private static final String PREFS = "gs_user";
    private static final String KEY = "user";
    private User mUser;
    private boolean mLoaded;

    public static UserModel getInstance() {
        return INSTANCE;
    }

    public synchronized User getUser() {
        SharedPreferences prefs = prefs();
        // Loading waits for SDKLoader.applicationContext. Until it is set, getUser returns the
        // memory value (null unless something was saved) and retries the load on the next call.
        if (!mLoaded && prefs != null) {
            mLoaded = true;
            // A missing key yields null JSON, which Gson turns into a null user.
            mUser = new Gson().fromJson(prefs.getString(KEY, null), User.class);
        }
        return mUser;
    }

    public synchronized void saveUser(User user) {
        mUser = user;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // Marking the user as loaded here stops a later getUser from overwriting this value
            // with the older stored one.
            mLoaded = true;
            // apply writes in the background. Putting null for a key removes it, so saving null
            // leaves no user behind for the next start.
            prefs.edit().putString(KEY, user == null ? null : new Gson().toJson(user)).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = SDKLoader.applicationContext;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
