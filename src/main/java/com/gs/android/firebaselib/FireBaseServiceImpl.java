/*
 * Connects the SDK's push service to Firebase. init starts the default Firebase app from the given
 * context, and getPushToken asks Firebase Messaging for the current token, which needs that
 * default app, so init has to run first.
 */
package com.gs.android.firebaselib;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gs.android.base.service.IFireBaseService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The push token from Firebase Cloud Messaging.
 */
@Route(path = "/firebase/firebaseService")
public class FireBaseServiceImpl implements IFireBaseService {
    @Override
    public void init(Context context) {
        FirebaseApp.initializeApp(context);
    }

    /**
     * The device's registration token, or "" when FCM gives none.
     */
    @Override
    public void getPushToken(Function1<? super String, Unit> callbackFunction) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // The listener runs when the token task completes, and a failed task still calls back
            // with the empty string; a null callback means the result is dropped.
            if (callbackFunction != null) {
                callbackFunction.invoke(task.isSuccessful() ? task.getResult() : "");
            }
        });
    }
}
