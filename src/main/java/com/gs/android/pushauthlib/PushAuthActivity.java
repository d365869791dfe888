package com.gs.android.pushauthlib;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.base.annotation.annotation.Route;
import com.gs.android.base.utils.GlobalCallbackManager;

/**
 * Shows the system's notification-permission request (API 33 and up; below it there is none to
 * show) and, once the player has answered, reports "callback_push_authdialog" and closes.
 */
@Route(path = "/pushauthlib/PushAuthActivity")
public class PushAuthActivity extends Activity {
    private static final int REQUEST_NOTIFICATIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATIONS);
        } else {
            answered();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        answered();
    }

    private void answered() {
        PushAuthServiceImpl.isRunning.set(false);
        GlobalCallbackManager.getInstance()
                .getCallback().callback("callback_push_authdialog", new Bundle());
        finish();
    }
}
