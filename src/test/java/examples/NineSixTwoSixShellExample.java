package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.game.platform9626.stub.GameSdkImpl;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.menu.WelcomeActivity;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.callback.InitListener;
import com.onesdk.android.main.shell.callback.UserListener;
import com.onesdk.android.main.shell.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;
import testsupport.TestSupport;

/**
 * The channel shell's part, and no more, for the plug-in GameSdkImpl (over GameSDK and the SDK
 * server stand-in): it makes the plug-in, inits it on an activity (the player agrees to the game
 * terms), logs in a tourist and prints what the shell's listeners hear.
 * Run: mvn -B test -Dtest=NineSixTwoSixShellExample
 */
@RunWith(RobolectricTestRunner.class)
public class NineSixTwoSixShellExample {

    @Test
    public void run() {
        SdkServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSdkImpl sdk = new GameSdkImpl();
        sdk.setUserListener(new UserListener() {
            @Override public void onLoginSuccess(User user) {
                System.out.println("shell: login uid=" + user.uid + " userName=" + user.userName
                        + " loginType=" + user.channelLoginType + " token=" + user.token);
            }
            @Override public void onLoginFailed(OneSDKError error) { print("login failed", error); }
            @Override public void onLogout() { System.out.println("shell: logout"); }
            @Override public void onSwitchAccount() { System.out.println("shell: switch account"); }
            @Override public void onUserUpgrade(User user) { System.out.println("shell: user upgrade uid=" + user.uid); }
            @Override public void onAccountInvalid() { System.out.println("shell: account invalid"); }
        });
        sdk.init(activity, new InitListener() {
            @Override public void onSuccess() { System.out.println("shell: init succeeded"); }
            @Override public void onFailed(OneSDKError error) { print("init failed", error); }
        });
        tap(activity, "gs_id_bt_agree"); // the player agrees to the game terms
        sdk.onResume(activity);

        sdk.login(activity);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
        tap(welcome, "gs_id_welcome_tourist"); // the player logs in as a tourist
        tap(welcome, "gs_id_bt_agree"); // and agrees to the login agreement
    }

    /** The player taps the view: on the screen, or in the dialog open over it. */
    private static void tap(Activity screen, String name) {
        int id = ResourceUtil.getId(screen, name);
        TestSupport.await(() -> find(screen, id) != null); // the server's answers arrive on the main thread
        TestSupport.click(find(screen, id));
    }

    private static View find(Activity screen, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : screen.findViewById(id);
    }

    private static void print(String what, OneSDKError error) {
        System.out.println("shell: " + what + " code=" + error.getCode() + " message=" + error.getMessage());
    }
}
