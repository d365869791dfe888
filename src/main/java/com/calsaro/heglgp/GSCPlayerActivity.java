/*
 * Hosts the Unity player as the activity's whole content view and keeps it in step with Android by
 * forwarding lifecycle, focus, memory, configuration, key and touch events to it. GameSDK is told
 * when the activity comes online, goes offline or is destroyed, and is asked to show its game
 * terms on each new intent. Images returned from a picker are passed to the SDK's share calls,
 * chosen by request code. The UnityPlayer made in onCreate is used by every later callback, so
 * none of them may run before it.
 */
package com.calsaro.heglgp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.gs.android.GameSDK;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class GSCPlayerActivity extends Activity implements  IUnityPlayerLifecycleEvents
{
    /**
     * Created in onCreate and used by every later callback.
     */
    protected UnityPlayer mUnityPlayer;

    private String TAG = getClass().getSimpleName();

    private String notificationUrl;
    private String product_id;
    private String mUid;
    private String server_name;

    /**
     * Matched in onActivityResult to pick which share call gets the returned image URI.
     */
    private final int REQUEST_CODE_TWITTER_SHARE_IMAGE = 1000;
    private final int REQUEST_CODE_FACEBOOK_SHARE_IMAGE = 1002;

    /**
     * Returns the arguments unchanged; a subclass can override this to alter them.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this runs before
        // setContentView.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The second argument is this activity as the lifecycle listener, so onUnityPlayerUnloaded
        // and onUnityPlayerQuitted are called back here.
        mUnityPlayer = new UnityPlayer(this, this);

        setContentView(mUnityPlayer);

        mUnityPlayer.requestFocus();
    }

    @Override
    public void onStart(){
        super.onStart();
        mUnityPlayer.resume();
        // Forwards focus to Unity on every start as if the window had just gained it.
        onWindowFocusChanged(true);
        Log.d("--分享Log--: ", "onStart");
    }

    @Override
    public void onUnityPlayerUnloaded()
    {
        // Sends the task to the background without finishing it, so the activity and player stay
        // alive.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted()
    {
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replaces the stored intent so later getIntent calls see this one, not the launch intent.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);

        // Runs on every new intent, so the terms flow can start again each time the activity is
        // re-delivered.
        GameSDK.getInstance().showGameTerms();
    }

    @Override
    protected void onDestroy()
    {
        // The SDK is released first, then the player, with super.onDestroy last.
        GameSDK.getInstance().appDestroy(this);
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // onPause()/onResume() must be sent to UnityPlayer to
    // enable pause and resource recreation on resume.
    @Override
    protected void onPause()
    {
        // The SDK goes offline before the framework pause and the player pause; onResume does the
        // same steps in mirror order.
        GameSDK.getInstance().appOffline(this);
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        GameSDK.getInstance().appOnline(this);
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player; other trim levels go just to super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Multi-key events go straight to Unity. Others take the normal dispatch path, which ends
        // in onKeyDown or onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("SDK-Log: ","调起相册选择照片回调");
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick stops here, so no share is started.
        if (resultCode != Activity.RESULT_OK) return;
        Uri uri = data.getData();

        if (requestCode == REQUEST_CODE_TWITTER_SHARE_IMAGE) {
            // The name is made unique by the current time in ms, e.g. 1700000000000 gives
            // "default1700000000000".
            String name = "default" + System.currentTimeMillis();
            GameSDK.getInstance().twitterShare(this, name, uri);
        }
        if (requestCode == REQUEST_CODE_FACEBOOK_SHARE_IMAGE) {
            GameSDK.getInstance().facebookShare(this, uri);
        }
    }

    // From API 33 on, receivers are registered with an explicit export flag.
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }
    /**
     * Same as the overload above, for calls that also pass a permission and a handler.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }
}
