/*
 * Drives the login screens directly under Robolectric: Apple, Facebook and Twitter sign-in,
 * binding, revoked accounts, sign-in challenges, and cancelled or failed sign-in. GameSDK is used
 * only to reach the user center. setUp points the SDK's global helpers at the test application and
 * records every login event in logins. Screens are built by hand from the intents the code starts,
 * so the helpers next, opened and webPage play the system's part. The Apple flow is driven by
 * handing a redirect address to the web page's WebViewClient and passing its result back. Waits
 * run the main looper in steps until a condition holds, since server replies arrive later.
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
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calsaro.heglgp.MyCallback;
import com.facebook.login.LoginManager;
import com.gs.android.appleloginlib.AppleLoginActivity;
import com.gs.android.appleloginlib.AppleLoginWebActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.widget.BSMessageDialog;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.facebookloginlib.FaceBookLoginActivity;
import com.gs.android.menu.WelcomeActivity;
import com.gs.android.twitterloginlib.TwitterLoginActivity;
import com.gs.android.usercenterlib.UserCenterActivity;
import com.gs.android.usercenterlib.UserCenterBindSuccessActivity;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SdkServer;
import testsupport.TestSupport;
import testsupport.TestSupport.Heard;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The data bundle of each EVENT_LOGIN that the global callback sees, in arrival order.
     */
    private final List<Bundle> logins = new ArrayList<>();
    private SdkServer server;

    @Before
    public void setUp() {
        // The screens are built directly rather than after GameSDK.init, so the application
        // context, toasts and router are set up here by hand.
        SDKLoader.applicationContext = app;
        ToastUtils.init(app);
        Router.init(app);
        server = startServer();
        GlobalCallbackManager.getInstance().setCallback((event, data) -> {
            // Only login events are kept; any other event is ignored.
            if (event.equals(AgreementTask.EVENT_LOGIN)) {
                logins.add(data);
            }
        });
    }

    @Test
    public void appleSignsInThroughTheRedirect() {
        AppleLoginActivity screen = open(AppleLoginActivity.class, null);
        AppleLoginWebActivity web = webPage(screen);
        String page = shadowOf(webView(web)).getLastLoadedUrl();
        // The page must open Apple's authorize address with the client id and redirect URI taken
        // from the string resources.
        assertTrue(page, page.startsWith("https://appleid.apple.com/auth/authorize?client_id=" + string("apple_login_client_id")
                + "&redirect_uri=" + string("apple_login_redirect_url")));
        // The redirect tail is a fragment holding the code and the id token.
        redirect(screen, web, "#code=apple-code-1&id_token=token-1");
        // The agreement dialog is waited for because it appears after the sign-in reply, not at
        // once.
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginAgreementPrivacyPolicyTipDialog);
        agree();
        assertEquals(1, logins.size());
        // An Apple sign-in is expected to report login_type 5, both in the event and on the saved
        // user.
        assertEquals(5, logins.get(0).getInt("login_type"));
        assertEquals(5, user().getLoginType());
        assertEquals(user().getUid(), logins.get(0).getString("uid"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void touristUpgradedWithAppleFromTheUserCenterTellsUnityThenReturnsThere() throws Exception {
        // The saved tourist is the account being upgraded: afterwards the server no longer marks
        // it as a tourist, and the same uid is reported.
        User tourist = signIn();
        UserCenterActivity center = userCenter(new MyCallback()).get();
        click(center.findViewById(id("gs_id_user_center_bind_apple")));
        AppleLoginActivity screen = opened(AppleLoginActivity.class);
        redirect(screen, webPage(screen), "#code=apple-code-2&id_token=token-2");
        // The bind finishes both the Apple screen and the user center, then opens the bind success
        // screen.
        await(screen::isFinishing);
        assertTrue(center.isFinishing());
        UserCenterBindSuccessActivity done = opened(UserCenterBindSuccessActivity.class);
        SdkServer.Account account = account(tourist.getAccessKey());
        // The account behind the tourist's key gains channel "4".
        assertTrue(account.channels.contains("4"));
        assertFalse(account.tourist);
        // The last message sent to Unity is a JSON object whose data field is itself a JSON string
        // holding the upgraded user.
        JSONObject sent = new JSONObject(UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1).message);
        assertEquals("userUpgrade", sent.getString("callbackType"));
        JSONObject upgraded = new JSONObject(sent.getString("data"));
        assertEquals(tourist.getUid(), upgraded.getString("uid"));
        assertEquals(5, upgraded.getInt("login_type"));

        click(done.findViewById(id("gs_id_bind_success_close")));
        assertTrue(done.isFinishing());
        // Closing the success screen must start the user center again.
        next(UserCenterActivity.class);
    }

    @Test
    public void facebookAndTwitterSignInThenBindTheOtherToTheUser() {
        Activity screen = open(FaceBookLoginActivity.class, null);
        await(() -> user() != null);
        assertEquals(2, user().getLoginType());
        assertTrue(screen.isFinishing());
        // After a sign-in without is_bind, the welcome screen is started with
        // need_after_login_user_bind set.
        assertTrue(welcome().getBooleanExtra("need_after_login_user_bind", false));

        // The Facebook user's key is kept because the Twitter bind below must add channel "3" to
        // that same account.
        String facebookUser = user().getAccessKey();
        screen = open(TwitterLoginActivity.class, "is_bind");
        await(() -> account(facebookUser).channels.contains("3"));
        await(screen::isFinishing);
        assertEquals(string("gs_string_binding_success"), ShadowToast.getTextOfLatestToast());

        // Clearing the saved user makes the next Twitter screen sign in afresh, which is expected
        // to report login type 4.
        UserModel.getInstance().saveUser(null);
        screen = open(TwitterLoginActivity.class, null);
        await(() -> user() != null);
        assertEquals(4, user().getLoginType());
        assertTrue(screen.isFinishing());
        assertTrue(welcome().getBooleanExtra("need_after_login_user_bind", false));

        String twitterUser = user().getAccessKey();
        screen = open(FaceBookLoginActivity.class, "is_bind");
        await(() -> account(twitterUser).channels.contains("2"));
        await(screen::isFinishing);
        // Binding Facebook leaves the Twitter user as the saved one.
        assertEquals(twitterUser, user().getAccessKey());
    }

    @Test
    public void facebookBindFromTheUserCenterEndsOnItWithoutTheFacebookButton() throws Exception {
        signIn();
        Heard heard = new Heard();
        // userCenter passes this callback to init, so heard receives the center's close event.
        ActivityController<UserCenterActivity> center = userCenter(heard.callback());
        View facebook = center.get().findViewById(id("gs_id_user_center_bind_facebook"));
        click(facebook);
        await(opened(FaceBookLoginActivity.class)::isFinishing);
        // The bind's route names the user center, which its launch mode keeps to one: the system
        // hands the open one the intent.
        Intent back = next(UserCenterActivity.class);
        // The intent back names UserCenterActivity, whose singleTask launch mode means the open
        // instance receives it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        center.newIntent(back);
        // Once given the intent, the center hides its Facebook button.
        await(() -> facebook.getVisibility() == View.GONE);
        // Receiving the intent must not close the center.
        assertFalse(heard.containsKey("onUserCenterClosed"));
        click(center.get().findViewById(id("gs_id_user_center_close")));
        center.destroy();
        // This plain close reports false, while the switch-account close in GameSDKTest reports
        // true.
        assertEquals(false, heard.of("onUserCenterClosed")[0]);
    }

    @Test
    public void revokedAccountIsRestoredThroughTheDialogOnEachScreenOrLeftOnCancel() {
        // Every new account the server makes is revoked, so each sign-in below meets the revoke
        // dialog.
        server.newAccountsRevoked = true;
        Class<?>[] screens = {AppleLoginActivity.class, FaceBookLoginActivity.class, TwitterLoginActivity.class};
        // The expected login type for each screen, index for index with screens.
        int[] types = {5, 2, 4};
        for (int i = 0; i < screens.length; i++) {
            // Clearing the saved user each round makes the wait for user() below see only this
            // round's sign-in.
            UserModel.getInstance().saveUser(null);
            Activity screen = open(screens[i].asSubclass(Activity.class), null);
            // Only the Apple screen needs its redirect driven by hand; the other screens sign in
            // as soon as they open.
            if (screen instanceof AppleLoginActivity) {
                redirect(screen, webPage(screen), "#code=apple-revoked&id_token=t");
            }
            // Confirming the dialog restores the account: the server's revoked flag is cleared,
            // and the welcome screen gets no bind extra.
            click(revokeDialog().findViewById(id("gs_id_bt_ok")));
            await(() -> user() != null);
            assertEquals(types[i], user().getLoginType());
            assertFalse(account(user().getAccessKey()).revoked);
            assertTrue(screen.isFinishing());
            assertFalse(welcome().hasExtra("need_after_login_user_bind"));
            // The success toast is posted later, so the looper runs before it is read.
            idle();
            assertEquals(string("gs_string_revoke_account_success"), ShadowToast.getTextOfLatestToast());
        }

        UserModel.getInstance().saveUser(null);
        Activity screen = open(FaceBookLoginActivity.class, null);
        // Cancelling the dialog finishes the screen and saves no user.
        click(revokeDialog().findViewById(id("gs_id_bt_cancel")));
        assertTrue(screen.isFinishing());
        assertNull(user());
    }

    @Test
    public void challengeIsPassedWithItsTicketOrFailsOnCancel() {
        // Every sign-in now meets a challenge, shown in a BSMessageDialog.
        server.challengeSignIns = true;
        Activity screen = open(FaceBookLoginActivity.class, null);
        click(challengeDialog().findViewById(id("gs_id_bt_ok")));
        await(() -> user() != null);
        assertEquals(2, user().getLoginType());
        assertTrue(screen.isFinishing());

        UserModel.getInstance().saveUser(null);
        screen = open(TwitterLoginActivity.class, null);
        // Cancelling the challenge finishes the Twitter screen and saves no user.
        click(challengeDialog().findViewById(id("gs_id_bt_cancel")));
        assertTrue(screen.isFinishing());
        assertNull(user());
    }

    @Test
    public void cancelledFailedOrEmptySignInClosesTheScreenWithItsToast() {
        // These static flags make the next Facebook login cancel and the next Twitter login fail.
        LoginManager.cancelNextLogin = true;
        Activity screen = open(FaceBookLoginActivity.class, null);
        await(screen::isFinishing);
        // idle lets the toast post before it is read.
        idle();
        assertEquals(string("gs_string_cancel_auth"), ShadowToast.getTextOfLatestToast());

        TwitterAuthClient.failNextLogin = "denied";
        screen = open(TwitterLoginActivity.class, null);
        await(screen::isFinishing);
        idle();
        assertEquals(string("gs_string_auth_failed"), ShadowToast.getTextOfLatestToast());

        screen = open(AppleLoginActivity.class, null);
        AppleLoginWebActivity web = webPage(screen);
        // The button row is the first child of the web view container's parent; pressing its
        // fourth child closes the page as canceled with no data.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) web.findViewById(id("gs_layout_id_web_view")).getParent()).getChildAt(0);
        click(buttons.getChildAt(3));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
        assertNull(shadowOf(web).getResultIntent());
        assertTrue(web.isFinishing());
        // The canceled result with no data makes the Apple screen show the cancel toast and
        // finish.
        giveResult(screen, web);
        assertEquals(string("gs_string_cancel_auth"), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        screen = open(AppleLoginActivity.class, null);
        web = webPage(screen);
        // A tail with no code or token makes the page return canceled, and the Apple screen shows
        // the auth-failed toast.
        redirect(screen, web, "?state=none");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
        assertEquals(string("gs_string_auth_failed"), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertNull(user());
    }

    /**
     * Builds the screen through create, start and resume from an intent that carries the one
     * boolean extra when flag is not null, then idles so its first posted work runs.
     */
    private <T extends Activity> T open(Class<T> type, String flag) {
        Intent intent = new Intent(app, type);
        if (flag != null) {
            intent.putExtra(flag, true);
        }
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** GameSDK, inited with the callback, opens the user center, which shows the saved user's account. */
    private ActivityController<UserCenterActivity> userCenter(GSCallback callback) {
        GameSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), "app1", "key1", "1", "", callback);
        GameSDK.getInstance().userCenter();
        // The center is built from the intent that userCenter started.
        ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class, next(UserCenterActivity.class)).setup();
        TextView account = center.get().findViewById(id("gs_id_user_center_account"));
        // Waits until the account text is filled, so callers get a center that has loaded the
        // user.
        await(() -> account.length() > 0);
        return center;
    }

    /** The next screen started that is WelcomeActivity (the router starts it from the application). */
    private Intent welcome() {
        return next(WelcomeActivity.class);
    }

    /** The next screen started of this type. */
    private Intent next(Class<? extends Activity> type) {
        // Each started intent is taken off the queue, and intents of other types are skipped and
        // lost, so callers must ask for screens in the order they start.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    /** That screen, opened as the system would. */
    private <T extends Activity> T opened(Class<T> type) {
        T screen = Robolectric.buildActivity(type, next(type)).setup().get();
        idle();
        return screen;
    }

    /** Opens the web page the Apple screen asked for, as the system would. */
    private AppleLoginWebActivity webPage(Activity screen) {
        // The Apple screen starts the web page for a result; this takes that request and checks
        // what it targets.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AppleLoginWebActivity.class.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(AppleLoginWebActivity.class, asked).setup().get();
    }

    private WebView webView(Activity web) {
        // The WebView is the first child of the gs_layout_id_web_view container.
        return (WebView) ((ViewGroup) web.findViewById(id("gs_layout_id_web_view"))).getChildAt(0);
    }

    /** Apple's page sends the browser to the redirect address with the given tail. */
    private void redirect(Activity screen, Activity web, String tail) {
        WebView view = webView(web);
        // Calling shouldOverrideUrlLoading with the redirect address stands for the page's
        // navigation: the client must claim the URL and finish the web page.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, string("apple_login_redirect_url") + tail));
        assertTrue(web.isFinishing());
        giveResult(screen, web);
    }

    private void giveResult(Activity screen, Activity web) {
        ShadowActivity page = shadowOf(web);
        // The page's result code and intent are handed back; the request intent passed along is a
        // fresh one that names the web page.
        shadowOf(screen).receiveResult(new Intent(app, AppleLoginWebActivity.class), page.getResultCode(), page.getResultIntent());
        idle();
    }

    private Dialog revokeDialog() {
        await(() -> ShadowDialog.getLatestDialog() instanceof BSRevokeRoleDialog);
        return ShadowDialog.getLatestDialog();
    }

    private Dialog challengeDialog() {
        // The exact class is compared, not instanceof, so a subclass of BSMessageDialog does not
        // match.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass() == BSMessageDialog.class);
        return ShadowDialog.getLatestDialog();
    }

    private SdkServer.Account account(String accessKey) {
        return server.account(Map.of("access_key", accessKey));
    }

    private static User user() {
        return UserModel.getInstance().getUser();
    }

    private static void idle() {
        // Runs the main looper tasks that fall due within the next 100 ms of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper, a second of its clock at a time, until done. */
    private static void await(BooleanSupplier done) {
        TestSupport.await(done, Duration.ofSeconds(1));
    }
}
