// Stand-in for Unity's player view (com.unity3d.player.UnityPlayer). The Unity engine is not rebuilt:
// this is an empty view the host activity shows, with the lifecycle and input calls the host makes,
// and UnitySendMessage, which keeps and logs each message Java sends to the game's C# objects.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    /** The activity that made the latest player; the game's C# reaches Android through it. */
    public static Activity currentActivity;

    /** One message sent to a game object: the object's name, the method called and its text. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String message;

        Message(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }
    }

    /** Every message sent with UnitySendMessage, oldest first; a test reads or clears it. */
    public static final List<Message> sentMessages = new CopyOnWriteArrayList<>();

    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    private boolean running;
    private boolean destroyed;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new Message(gameObject, method, message));
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }

    public void resume() {
        running = !destroyed;
    }

    public void pause() {
        running = false;
    }

    /** Stops the player for good and tells the host that it quit. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        running = false;
        destroyed = true;
        if (lifecycleEvents != null) {
            lifecycleEvents.onUnityPlayerQuitted();
        }
    }

    /** The engine reads the new intent itself; the stand-in has no engine to hand it to. */
    public void newIntent(Intent intent) {
    }

    /** The engine would free its caches; the stand-in holds none. */
    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** A running player takes all key and motion input; a paused or destroyed one takes none. */
    public boolean injectEvent(InputEvent event) {
        return running;
    }
}
