/*
 * Drives the plug-in the way a channel shell would, under Robolectric, and prints what it hears.
 * The calls run in this order on one activity: the application hook, the user listener, init,
 * resume, login, then a user-info request. Because the user listener is set before init and login,
 * any login result reaches it. Nothing is asserted; the printed lines are the whole outcome.
 */
package examples;

import android.app.Activity;

import com.game.sdk.adapter.OneSdkImpl;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.callback.InitListener;
import com.onesdk.android.main.shell.callback.UserInfoListener;
import com.onesdk.android.main.shell.callback.UserListener;
import com.onesdk.android.main.shell.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel shell's part, and no more: it makes the plug-in OneSdkImpl, inits it on an activity,
 * logs in and asks for the user's info, printing what the shell's listeners hear.
 * Run: mvn -B test -Dtest=OneSdkShellExample
 */
@RunWith(RobolectricTestRunner.class)
public class OneSdkShellExample {

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so the plug-in gets a live
        // activity and, through it, the application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OneSdkImpl sdk = new OneSdkImpl();
        // The application hook comes first, before any listener or init, as an app's
        // Application.onCreate would call it.
        sdk.onApplicationCreated(activity.getApplication());
        // Each callback only prints; onLoginSuccess and onUserUpgrade share the User printer
        // below.
        sdk.setUserListener(new UserListener() {
            @Override public void onLoginSuccess(User user) { print("login", user); }
            @Override public void onLoginFailed(OneSDKError error) { print("login failed", error); }
            @Override public void onLogout() { System.out.println("shell: logout"); }
            @Override public void onSwitchAccount() { System.out.println("shell: switch account"); }
            @Override public void onUserUpgrade(User user) { print("user upgrade", user); }
            @Override public void onAccountInvalid() { System.out.println("shell: account invalid"); }
        });
        sdk.init(activity, new InitListener() {
            @Override public void onSuccess() { System.out.println("shell: init succeeded"); }
            @Override public void onFailed(OneSDKError error) { print("init failed", error); }
        });
        sdk.onResume(activity);
        sdk.login(activity);
        // This is called right after login with no wait in between.
        sdk.getUserInfo(new UserInfoListener() {
            @Override public void onSuccess(User user) { print("user info", user); }
            @Override public void onFailed(OneSDKError error) { print("user info failed", error); }
        });
    }

    /**
     * Prints four User fields; a null field shows as "null" because of string concatenation.
     */
    private static void print(String what, User user) {
        System.out.println("shell: " + what + " uid=" + user.uid + " userName=" + user.userName
                + " channelId=" + user.channelId + " token=" + user.token);
    }

    /**
     * The login, init and user-info failure callbacks all share this printer.
     */
    private static void print(String what, OneSDKError error) {
        System.out.println("shell: " + what + " code=" + error.getCode() + " message=" + error.getMessage());
    }
}
