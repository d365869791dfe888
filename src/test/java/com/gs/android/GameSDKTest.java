package com.gs.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.menu.WelcomeActivity;
import com.gs.android.usercenterlib.UserCenterActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GameSDK sdk = GameSDK.getInstance();
    /** The arguments of the last call of each GSCallback method. */
    private final Map<String, Object[]> heard = new ConcurrentHashMap<>();
    private SdkServer server;

    @Before
    public void setUp() {
        server = SdkServer.start();
        Host.loginHost = server.address();
        Host.payHost = server.address();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(game, "app1", "key1", "channel1", "", recorder(heard));
        UserModel.getInstance().saveUser(null);
    }

    @Test
    public void gameTermsRefusedAgreedThenIgnored() {
        sdk.showGameTerms();
        click(dialog().findViewById(id("gs_id_bt_refuse")));
        assertEquals(-15, heard("onGameTermsRefuse")[0]);
        assertFalse(heard.containsKey("onGameTermsSuccess"));

        sdk.showGameTerms();
        click(dialog().findViewById(id("gs_id_bt_agree")));
        assertEquals(false, heard("onGameTermsSuccess")[0]);

        ShadowDialog.reset();
        sdk.showGameTerms();
        heard("onGameTermsIgnore");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void touristLoginThroughWelcomeThenUserInfoAndLogout() {
        sdk.login();
        click(welcome().findViewById(id("gs_id_welcome_tourist")));
        click(dialog().findViewById(id("gs_id_bt_agree")));
        Bundle login = (Bundle) heard("onLoginSuccess")[0];
        assertTrue(login.keySet().containsAll(Arrays.asList("uid", "username", "access_token", "expire_times",
                "refresh_token", "avatar", "s_avatar", "login_type", "id_token")));
        assertEquals(3, login.getInt("login_type"));
        assertEquals(UserModel.getInstance().getUser().getAccessKey(), login.getString("access_token"));
        assertTrue(sdk.isLogin());

        sdk.userInfo();
        Bundle info = (Bundle) heard("onGetUserInfoSuccess")[0];
        assertEquals(login.getString("uid"), info.getString("uid"));
        assertTrue(info.getBoolean("is_tourist"));

        SdkServer.Account account = server.account(Map.of("access_key", login.getString("access_token")));
        sdk.logout();
        heard("onLogout");
        assertFalse(sdk.isLogin());
        assertTrue(account.loggedOut);
        sdk.userInfo();
        assertEquals(4001, heard("onGetUserInfoFailure")[0]);

        // The device's tourist comes back: TouristUtils kept its key.
        heard.clear();
        sdk.login();
        click(welcome().findViewById(id("gs_id_welcome_tourist")));
        assertEquals(login.getString("uid"), ((Bundle) heard("onLoginSuccess")[0]).getString("uid"));
    }

    @Test
    public void loginWithASavedUserEndsAtOnce() {
        User user = signIn();
        sdk.login();
        WelcomeActivity welcome = welcome();
        assertNull(welcome.findViewById(id("gs_id_welcome_tourist")));
        click(dialog().findViewById(id("gs_id_bt_agree")));
        assertEquals(user.getUid(), ((Bundle) heard("onLoginSuccess")[0]).getString("uid"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void zoneAndRoleReachTheServer() {
        SdkServer.Account account = server.account(Map.of("access_key", signIn().getAccessKey()));
        sdk.notifyZone("r1", "s1", "10", "2", "x");
        sdk.createRole("hero", "r1", "s1", "");
        await(() -> account.zones.size() == 1 && account.roles.size() == 1);
        assertEquals("s1", account.zones.get(0).get("server_id"));
        assertEquals("10", account.zones.get(0).get("level"));
        assertEquals("hero", account.roles.get(0).get("role_name"));
        assertEquals("r1", account.roles.get(0).get("role_id"));
    }

    @Test
    public void historyOrdersComeInPagesAndFailWithoutAUser() throws Exception {
        SdkServer.Account account = server.account(Map.of("access_key", signIn().getAccessKey()));
        for (int i = 1; i <= 3; i++) {
            account.orders.add(Map.of("order_no", "o" + i, "product_id", "p" + i, "pay_time", String.valueOf(i * 1000)));
        }
        Map<String, Object[]> added = new ConcurrentHashMap<>();
        sdk.addCallback(recorder(added));

        sdk.queryHistoryOrders(0, 0, 2, "");
        Object[] page = heard("onQueryHistoryOrdersSuccess");
        assertEquals("o2", new JSONArray((String) page[0]).getJSONObject(1).getString("order_no"));
        await(() -> added.containsKey("onQueryHistoryOrdersSuccess"));

        heard.clear();
        sdk.queryHistoryOrders(0, 0, 2, (String) page[1]);
        page = heard("onQueryHistoryOrdersSuccess");
        JSONArray last = new JSONArray((String) page[0]);
        assertEquals(1, last.length());
        assertEquals("o3", last.getJSONObject(0).getString("order_no"));
        assertEquals("", page[1]);

        UserModel.getInstance().saveUser(null);
        sdk.queryHistoryOrders(0, 0, 2, "");
        assertEquals(4001, heard("onQueryHistoryOrdersFailure")[0]);
    }

    @Test
    public void userCenterOffersBindingsAndSwitchesAccount() {
        User user = signIn();
        sdk.userCenter("p1", "s1", "r1", "");
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class, opened).setup();
        TextView account = center.get().findViewById(id("gs_id_user_center_account"));
        await(() -> account.getText().toString().contains(user.getUid()));
        assertEquals(View.VISIBLE, center.get().findViewById(id("gs_id_user_center_bind_apple")).getVisibility());

        click(center.get().findViewById(id("gs_id_user_center_bind_facebook")));
        Intent bind = shadowOf(app).getNextStartedActivity();
        assertEquals("com.gs.android.facebookloginlib.FaceBookLoginActivity", bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("is_bind", false));

        click(center.get().findViewById(id("gs_id_user_center_switch")));
        center.destroy();
        assertEquals(true, heard("onUserCenterClosed")[0]);
        heard("onSwitchAccount");
        assertFalse(sdk.isLogin());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesOpenTheirAddressesWithTheValuesGiven() {
        sdk.questionnaire("r1", "s1");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(ResourceUtil.getString(app, "gs_string_questionnaire_url") + "?role_id=r1&server_id=s1", page.getDataString());
        sdk.showUserAgreement(2);
        assertEquals(ResourceUtil.getString(app, "gs_string_user_agreement_url") + "?area=2",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEventReachesEachTracker() {
        Map<String, Object> values = new HashMap<>();
        values.put("level", 7);
        sdk.appsflyerTrackEvent(app, "levelup", values);
        sdk.adjustTrackEvent("tok1", values, Map.of("cb", "1"));
        sdk.firebaseTrackEvent(app, "levelup", values);

        List<Map.Entry<String, Map<String, Object>>> appsflyer = AppsFlyerLib.getInstance().loggedEvents;
        assertEquals("levelup", appsflyer.get(appsflyer.size() - 1).getKey());
        assertEquals(7, appsflyer.get(appsflyer.size() - 1).getValue().get("level"));
        com.adjust.sdk.AdjustEvent adjust = Adjust.trackedEvents.get(Adjust.trackedEvents.size() - 1);
        assertEquals("tok1", adjust.eventToken);
        assertEquals("7", adjust.partnerParameters.get("level"));
        assertEquals("1", adjust.callbackParameters.get("cb"));
        List<Map.Entry<String, Bundle>> firebase = FirebaseAnalytics.getInstance(app).loggedEvents;
        assertEquals(7L, firebase.get(firebase.size() - 1).getValue().getLong("level"));
    }

    private static GSCallback recorder(Map<String, Object[]> heard) {
        return (GSCallback) Proxy.newProxyInstance(GSCallback.class.getClassLoader(), new Class<?>[]{GSCallback.class},
                (proxy, method, args) -> {
                    heard.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
    }

    private Object[] heard(String method) {
        await(() -> heard.containsKey(method));
        return heard.get(method);
    }

    /** The WelcomeActivity that login() started. */
    private WelcomeActivity welcome() {
        Intent opened = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WelcomeActivity.class, opened).setup().get();
    }

    private LoginAgreementPrivacyPolicyTipDialog dialog() {
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginAgreementPrivacyPolicyTipDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (LoginAgreementPrivacyPolicyTipDialog) ShadowDialog.getLatestDialog();
    }

    /** A tourist signed in by the server and saved, as a login screen leaves it. */
    private User signIn() {
        User[] user = new User[1];
        NetworkUtil.execute(server.address(), "/gapi/client/tourist.login", new HashMap<>(), new SimpleHttpCallback<User>(User.class) {
            @Override
            public void onRequestSuccess(User result) {
                result.setLoginType(3);
                user[0] = result;
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                throw new AssertionError(code + " " + message);
            }
        });
        await(() -> user[0] != null);
        UserModel.getInstance().saveUser(user[0]);
        return user[0];
    }

    private int id(String name) {
        return ResourceUtil.getId(app, name);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
