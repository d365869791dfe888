/*
 * Drives the GameSDK singleton end to end under Robolectric against an SdkServer started before
 * each test, and reads the outcomes from the callback events a Heard collects. setUp must run
 * first: it starts the server and inits the SDK with a fresh activity, so every SDK call in a test
 * reports through that init's callback. The tests cover the game terms dialog, tourist login
 * through the welcome screen, login with a saved user, zone, role and night push reports, and the
 * user center's bind and switch actions. Steps within a test depend on state left by the steps
 * before them, so their order matters.
 */
package com.gs.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.menu.WelcomeActivity;
import com.gs.android.usercenterlib.UserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import server.SdkServer;
import testsupport.TestSupport.Heard;

@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A process-wide singleton: tests do not create their own SDK, they re-init this one in setUp.
     */
    private final GameSDK sdk = GameSDK.getInstance();
    /**
     * Holds each callback event's name with its arguments. Where heard.of is called and its result
     * is unused, as for onLogout, the call itself is the check that the event arrived.
     */
    private final Heard heard = new Heard();
    private SdkServer server;

    @Before
    public void setUp() {
        server = startServer();
        // The callback from heard is what every later assertion in the test reads.
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), "app1", "key1", "channel1", "", heard.callback());
    }

    @Test
    public void gameTermsRefusedAgreedThenIgnored() {
        sdk.showGameTerms();
        // A refusal reports -15 through onGameTermsRefuse and must not also report success.
        click(dialog().findViewById(id("gs_id_bt_refuse")));
        assertEquals(-15, heard.of("onGameTermsRefuse")[0]);
        assertFalse(heard.containsKey("onGameTermsSuccess"));

        sdk.showGameTerms();
        // On the second showing, agreeing reports onGameTermsSuccess with false as its first
        // argument.
        agree();
        assertEquals(false, heard.of("onGameTermsSuccess")[0]);

        // Resetting ShadowDialog clears the latest dialog, so the null check below proves that
        // this third call shows no new dialog and reports onGameTermsIgnore instead.
        ShadowDialog.reset();
        sdk.showGameTerms();
        heard.of("onGameTermsIgnore");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void touristLoginThroughWelcomeThenUserInfoAndLogout() {
        sdk.login();
        click(welcome().findViewById(id("gs_id_welcome_tourist")));
        // The tourist path shows the agreement dialog, and onLoginSuccess is read only after
        // agree() accepts it.
        agree();
        Bundle login = (Bundle) heard.of("onLoginSuccess")[0];
        assertTrue(login.keySet().containsAll(Arrays.asList("uid", "username", "access_token", "expire_times",
                "refresh_token", "avatar", "s_avatar", "login_type", "id_token")));
        // A tourist sign-in is expected to report login_type 3.
        assertEquals(3, login.getInt("login_type"));
        // access_token is the saved user's access key, which is also the key the server account
        // lookup below uses.
        assertEquals(UserModel.getInstance().getUser().getAccessKey(), login.getString("access_token"));
        assertTrue(sdk.isLogin());

        sdk.userInfo();
        Bundle info = (Bundle) heard.of("onGetUserInfoSuccess")[0];
        assertEquals(login.getString("uid"), info.getString("uid"));
        assertTrue(info.getBoolean("is_tourist"));

        // The account is fetched before logout so that its loggedOut flag can be checked once the
        // SDK has dropped the local user.
        SdkServer.Account account = server.account(Map.of("access_key", login.getString("access_token")));
        sdk.logout();
        heard.of("onLogout");
        assertFalse(sdk.isLogin());
        assertTrue(account.loggedOut);
        sdk.userInfo();
        // With no user left, userInfo fails with 4001.
        assertEquals(4001, heard.of("onGetUserInfoFailure")[0]);

        // The device's tourist comes back: TouristUtils kept its key.
        heard.clear();
        sdk.login();
        click(welcome().findViewById(id("gs_id_welcome_tourist")));
        assertEquals(login.getString("uid"), ((Bundle) heard.of("onLoginSuccess")[0]).getString("uid"));
    }

    @Test
    public void loginWithASavedUserEndsAtOnceOrFailsOnRefusal() {
        signIn();
        sdk.login();
        WelcomeActivity refused = welcome();
        // signIn has saved a user, so the welcome screen shows the agreement dialog at once.
        // Refusing it fails the login with -15, finishes the screen and leaves the SDK logged out.
        click(dialog().findViewById(id("gs_id_bt_refuse")));
        assertEquals(-15, heard.of("onLoginFailure")[0]);
        assertTrue(refused.isFinishing());
        assertFalse(sdk.isLogin());

        // isLogin is false after the refusal, so a user is signed in again before the second
        // attempt.
        User user = signIn();
        sdk.login();
        WelcomeActivity welcome = welcome();
        // With a saved user there is no tourist button; the login goes straight to the agreement
        // and ends with the saved uid.
        assertNull(welcome.findViewById(id("gs_id_welcome_tourist")));
        agree();
        assertEquals(user.getUid(), ((Bundle) heard.of("onLoginSuccess")[0]).getString("uid"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void zoneRoleAndNightPushReachTheServer() {
        // The account is looked up by the saved user's key before the calls, so its zone, role and
        // night push records can be watched.
        SdkServer.Account account = server.account(Map.of("access_key", signIn().getAccessKey()));
        sdk.notifyZone("r1", "s1", "10", "2", "x");
        sdk.createRole("hero", "r1", "s1", "");
        sdk.setNightPushEnabled(true);
        // The three reports are waited for together, since they reach the server only after the
        // calls return.
        await(() -> account.zones.size() == 1 && account.roles.size() == 1 && account.nightPush);
        assertTrue(sdk.getNightPushEnabled());
        assertEquals("s1", account.zones.get(0).get("server_id"));
        assertEquals("10", account.zones.get(0).get("level"));
        assertEquals("hero", account.roles.get(0).get("role_name"));
        assertEquals("r1", account.roles.get(0).get("role_id"));
    }

    @Test
    public void userCenterOffersBindingsAndSwitchesAccount() {
        User user = signIn();
        sdk.userCenter("p1", "s1", "r1", "");
        // userCenter only starts an intent; the test builds UserCenterActivity from that intent
        // itself, as the system would.
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class, opened).setup();
        TextView account = center.get().findViewById(id("gs_id_user_center_account"));
        // The account text fills in later, so the test waits for the uid to appear in it.
        await(() -> account.getText().toString().contains(user.getUid()));
        assertEquals(View.VISIBLE, center.get().findViewById(id("gs_id_user_center_bind_apple")).getVisibility());

        click(center.get().findViewById(id("gs_id_user_center_bind_facebook")));
        Intent bind = shadowOf(app).getNextStartedActivity();
        assertEquals("com.gs.android.facebookloginlib.FaceBookLoginActivity", bind.getComponent().getClassName());
        // The Facebook bind button opens FaceBookLoginActivity with is_bind set to true.
        assertTrue(bind.getBooleanExtra("is_bind", false));

        click(center.get().findViewById(id("gs_id_user_center_switch")));
        center.destroy();
        // After a switch, the close is reported with true, onSwitchAccount fires, the SDK is
        // logged out and WelcomeActivity is started.
        assertEquals(true, heard.of("onUserCenterClosed")[0]);
        heard.of("onSwitchAccount");
        assertFalse(sdk.isLogin());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
