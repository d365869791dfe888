/*
 * Exercises GameSdkImpl through the callback interfaces the shell hands it, with GameSDK talking
 * to the SDK server that each setUp starts. Each listener comes from Heard, keyed by its
 * interface's simple name. A test runs an SDK call, then reads what was produced with heard.of.
 * Dialogs are answered with TestSupport helpers: agree() for the terms and welcome() for the
 * welcome screen. The init and login helpers build up state in order, because login needs a
 * finished init and most tests need a logged-in user.
 */
package com.game.platform9626.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.*;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.gs.android.GameSDK;
import com.gs.android.base.model.UserModel;
import com.gs.android.menu.WelcomeActivity;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.callback.InitListener;
import com.onesdk.android.main.shell.callback.OrderListListener;
import com.onesdk.android.main.shell.callback.PayListener;
import com.onesdk.android.main.shell.callback.UserInfoListener;
import com.onesdk.android.main.shell.callback.UserListener;
import com.onesdk.android.main.shell.model.HistoryOrderModel;
import com.onesdk.android.main.shell.model.OrderInfo;
import com.onesdk.android.main.shell.model.User;
import com.onesdk.android.misc.ext.callback.ShareResultListener;
import com.onesdk.android.misc.ext.model.ShareParam;
import com.onesdk.android.misc.ext.model.SharePlatform;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.SdkServer;
import testsupport.TestSupport.Heard;

/** The 9626 plug-in as the channel shell calls it, over GameSDK and the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh plug-in is made for each test, but the GameSDK and UserModel it works over are
     * reached through getInstance and are shared.
     */
    private final GameSdkImpl sdk = new GameSdkImpl();
    /** The arguments of the last call of each listener method, by "Listener.method". */
    private final Heard heard = new Heard();
    private SdkServer server;
    private Activity game;

    @Before
    public void setUp() {
        server = startServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before every test, because login, logout and switch results arrive only through this
        // listener, not through one passed with each call.
        sdk.setUserListener(listener(UserListener.class));
    }

    @Test
    public void initEndsWithTheTermsRefusedAgreedOrIgnored() {
        sdk.init(game, listener(InitListener.class));
        // Refusing the terms ends init with onFailed, code -15, and no onSuccess.
        click(dialog().findViewById(id("gs_id_bt_refuse")));
        assertEquals(-15, ((OneSDKError) heard.of("InitListener.onFailed")[0]).getCode());
        assertFalse(heard.containsKey("InitListener.onSuccess"));

        sdk.init(game, listener(InitListener.class));
        // A second init, this time agreed, ends in onSuccess.
        agree();
        heard.of("InitListener.onSuccess");

        heard.clear();
        // With the heard calls and the dialogs reset, a third init must succeed without showing
        // any dialog, so agreeing once is remembered.
        ShadowDialog.reset();
        sdk.init(game, listener(InitListener.class));
        heard.of("InitListener.onSuccess");
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginUserInfoLogoutAndSwitchReachTheShell() {
        User user = login();
        // The shell User is filled from the SDK's saved user: the uid as is, userName as "guest"
        // plus the uid for a tourist, the access key as the token, and channel login type "3".
        assertEquals(UserModel.getInstance().getUser().getUid(), user.uid);
        assertEquals("guest" + user.uid, user.userName);
        assertEquals(UserModel.getInstance().getUser().getAccessKey(), user.token);
        assertEquals("3", user.channelLoginType);

        sdk.getUserInfo(listener(UserInfoListener.class));
        assertEquals(user.uid, ((User) heard.of("UserInfoListener.onSuccess")[0]).uid);

        sdk.logout(game);
        heard.of("UserListener.onLogout");
        // Logout reaches the server, which marks the account for this token as logged out.
        assertTrue(server.account(Map.of("access_key", user.token)).loggedOut);

        sdk.switchUser(game);
        heard.of("UserListener.onSwitchAccount");
        // Switching user reports onSwitchAccount and opens WelcomeActivity to log in again.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyOrdersPageByTokenAndMalformedOnesFailWithMinus1() {
        User user = login();
        SdkServer.Account account = server.account(Map.of("access_key", user.token));
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 3; i++) {
            account.orders.add(Map.of("order_no", "o" + i, "product_id", "p" + i, "pay_time", String.valueOf(now - i * 1000)));
        }
        // 86_400_000 ms is one day, so this order is 40 days old. With 30 passed below it is left
        // out, and only the three recent orders are paged.
        account.orders.add(Map.of("order_no", "old", "product_id", "p", "pay_time", String.valueOf(now - 40 * 86_400_000L)));

        // Page size 2 and an empty token for the first page. page[0] is the orders, page[1] says
        // whether more follow, and page[2] is the token for the next page.
        sdk.queryHistoryOrders(game, 30, 2, "", listener(OrderListListener.class));
        Object[] page = heard.of("OrderListListener.onSuccess");
        assertEquals("o2", ((List<HistoryOrderModel>) page[0]).get(1).getOrderNo());
        assertEquals(true, page[1]);

        heard.clear();
        // Passing the returned token gives the last page: one order, with no more to follow.
        sdk.queryHistoryOrders(game, 30, 2, (String) page[2], listener(OrderListListener.class));
        page = heard.of("OrderListListener.onSuccess");
        assertEquals(1, ((List<?>) page[0]).size());
        assertEquals(false, page[1]);

        // on() installs a handler for the path and returns the previous one. This handler answers
        // with a list holding the number 1 instead of order objects.
        SdkServer.PathHandler normal = server.on("/gapi/client/query.history.order", params -> {
            Map<String, Object> answer = SdkServer.ok();
            answer.put("orders", List.of(1));
            return answer;
        });
        try {
            sdk.queryHistoryOrders(game, 30, 2, "", listener(OrderListListener.class));
            // An order that is not an object fails the whole query with code -1.
            assertEquals(-1, ((OneSDKError) heard.of("OrderListListener.onFailed")[0]).getCode());
        } finally {
            // Put back in finally, so the path answers normally even if the assertion fails.
            server.on("/gapi/client/query.history.order", normal);
        }
    }

    @Test
    public void anUnpaidPayReachesPayListenerOnFailed() throws Exception {
        login();
        // BillingClient.products is static. The product gem1 added here is removed in finally so
        // that other tests see none.
        BillingClient.products.add(new SkuDetails(new JSONObject().put("productId", "gem1").put("type", "inapp").toString()));
        try {
            OrderInfo order = new OrderInfo();
            order.setProductId("gem1");
            order.setAmount(99);
            order.setOutTradeNo("t1");
            sdk.pay(game, order, listener(PayListener.class));
            // A pay that is never completed ends in onFailed with code 9002.
            assertEquals(9002, ((OneSDKError) heard.of("PayListener.onFailed")[0]).getCode());
        } finally {
            BillingClient.products.clear();
        }
    }

    @Test
    public void shareToFacebookIsPlatform0AndAnotherPlatformFails() {
        init();
        ShareParam param = new ShareParam();
        param.setContent("#heglgp");
        sdk.share(game, SharePlatform.FB, param, listener(ShareResultListener.class));
        // FB succeeds and reports its platform; WX is refused with an onShareFailure naming WX.
        assertEquals(SharePlatform.FB, heard.of("ShareResultListener.onShareSuccess")[0]);
        sdk.share(game, SharePlatform.WX, param, listener(ShareResultListener.class));
        assertEquals(SharePlatform.WX, heard.of("ShareResultListener.onShareFailure")[0]);
    }

    @Test
    public void protocolsTakeTheServiceAreaResourceForAreaZero() {
        init();
        sdk.showUserProtocol(game, 0);
        // Area 0 is replaced by 1 in the link; any other area, here 3, passes through unchanged.
        assertEquals(string("gs_string_user_agreement_url") + "?area=1",
                shadowOf(app).getNextStartedActivity().getDataString());
        sdk.showPrivacyProtocol(game, 3);
        assertEquals(string("gs_string_privacy_policy_url") + "?area=3",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void anArchiveIsUploadedListedDownloadedAndDeleted() throws Exception {
        login();
        // Uploaded with id save1, the data, a timestamp in ms, and the name slot1.
        sdk.uploadArchive(game, "save1", "{\"level\":3}", 1700000000000L, "slot1", listener(OneSDKListener.class));
        assertEquals("save1", ((Bundle) heard.of("OneSDKListener.onSuccess")[0]).getString("archive_id"));

        heard.clear();
        sdk.fetchArchiveInfo(game, listener(OneSDKListener.class));
        JSONArray archives = new JSONArray(((Bundle) heard.of("OneSDKListener.onSuccess")[0]).getString("archives"));
        assertEquals(1, archives.length());
        assertEquals("slot1", archives.getJSONObject(0).getString("name"));

        heard.clear();
        sdk.downloadArchive(game, "save1", "/tmp/save1", listener(OneSDKListener.class));
        Bundle archive = (Bundle) heard.of("OneSDKListener.onSuccess")[0];
        // The downloaded Bundle returns the archive data under the key icon_url, and the timestamp
        // as decimal text.
        assertEquals("{\"level\":3}", archive.getString("icon_url"));
        assertEquals("1700000000000", archive.getString("timestamp"));

        heard.clear();
        sdk.deleteArchive(game, "save1", listener(OneSDKListener.class));
        heard.of("OneSDKListener.onSuccess");
        sdk.downloadArchive(game, "save1", "/tmp/save1", listener(OneSDKListener.class));
        // Once deleted, downloading the same id fails with 4004.
        assertEquals(4004, ((OneSDKError) heard.of("OneSDKListener.onFailed")[0]).getCode());
    }

    @Test
    public void afterDestroyResultsAreDropped() {
        login();
        // After onDestroy the plug-in still logs the user out, as the await shows, but it no
        // longer forwards the result, so onLogout is not heard.
        sdk.onDestroy(game);
        heard.clear();
        sdk.logout(game);
        await(() -> !GameSDK.getInstance().isLogin());
        assertFalse(heard.containsKey("UserListener.onLogout"));
    }

    /** Init with the game terms agreed. */
    private void init() {
        sdk.init(game, listener(InitListener.class));
        agree();
        heard.of("InitListener.onSuccess");
    }

    /** A tourist logged in through the welcome screen, as the shell's UserListener hears it. */
    private User login() {
        init();
        sdk.login(game);
        // Logs in as a tourist from the welcome screen, then agrees to what follows.
        click(welcome().findViewById(id("gs_id_welcome_tourist")));
        agree();
        return (User) heard.of("UserListener.onLoginSuccess")[0];
    }

    private <T> T listener(Class<T> type) {
        // The prefix is the interface's simple name plus a dot, which forms the keys that heard.of
        // looks up.
        return heard.listener(type, type.getSimpleName() + ".");
    }
}
