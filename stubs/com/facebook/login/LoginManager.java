// Stand-in for Facebook's SDK (com.facebook.login.LoginManager). Facebook's login cannot finish
// without Facebook's app or site, so the stand-in's user always signs in: the login ends, on the main
// thread, in the callback last registered, with a token made for that attempt. A test
// may make the next login end in a cancel through cancelNextLogin.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    /** Set by a test: the next login is cancelled by the user. Cleared when used. */
    public static volatile boolean cancelNextLogin;

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final boolean cancel = cancelNextLogin;
        cancelNextLogin = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (cancel) {
                    target.onCancel();
                } else {
                    AccessToken token = new AccessToken("EAA" + UUID.randomUUID().toString().replace("-", ""));
                    AccessToken.setCurrentAccessToken(token);
                    target.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
