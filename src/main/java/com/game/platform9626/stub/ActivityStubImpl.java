package com.game.platform9626.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gs.android.GameSDK;

/**
 * The game activity's lifecycle, as the shell hands it on, to GameSDK: resume brings the activity
 * online, pause takes it offline and destroy ends it. The other steps ask nothing of GameSDK.
 */
public class ActivityStubImpl {

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        GameSDK.getInstance().appOnline(activity);
    }

    public void onPause(Activity activity) {
        GameSDK.getInstance().appOffline(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
        GameSDK.getInstance().appDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}
