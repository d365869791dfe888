/*
 * Exercises the three adapters, OneSdkImpl, OneSdkMiscImpl and OneSdkCloudStorageImpl, as the
 * shell would call them, over GSCPubCommon. Its static fields let a test choose the signed-in
 * user, make the next call fail, supply order history or a scanned code, and read back the shares
 * made. One Rec object serves as every listener and writes each callback as a line of text, so
 * most checks compare rec.last() or the whole log. setUp runs init and sets the user listener
 * before every test. tearDown resets the static state the tests touch, so no test sees another's
 * user, failure, orders, shares, tracked events or SDK version.
 */
package com.game.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.trackingdata.Track;
import com.gsc.base.model.UpDataModel;
import com.gsc.pub.GSCPubCommon;
import com.obratix.android.callbacklistener.ObraTixError;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.callback.InitListener;
import com.onesdk.android.main.shell.callback.OrderListListener;
import com.onesdk.android.main.shell.callback.PayListener;
import com.onesdk.android.main.shell.callback.UserInfoListener;
import com.onesdk.android.main.shell.callback.UserListener;
import com.onesdk.android.main.shell.model.HistoryOrderModel;
import com.onesdk.android.main.shell.model.OrderInfo;
import com.onesdk.android.main.shell.model.PayResult;
import com.onesdk.android.main.shell.model.User;
import com.onesdk.android.misc.ext.callback.ShareResultListener;
import com.onesdk.android.misc.ext.model.ShareFileImage;
import com.onesdk.android.misc.ext.model.ShareParam;
import com.onesdk.android.misc.ext.model.SharePlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The three adapters as the shell calls them, over the GSCPubCommon stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OneSdkAdapterTest {
    private final OneSdkImpl sdk = new OneSdkImpl();
    private final OneSdkMiscImpl misc = new OneSdkMiscImpl();
    /**
     * One recorder takes every listener callback, so results from different calls land in one log,
     * in call order.
     */
    private final Rec rec = new Rec();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Init runs here, so each test begins with "init" already logged.
        sdk.init(activity, rec);
        sdk.setUserListener(rec);
    }

    @After
    public void tearDown() {
        // These fields are static and would otherwise carry over into the next test.
        GSCPubCommon.signedInUser = null;
        GSCPubCommon.failNext = null;
        GSCPubCommon.orderHistory.clear();
        GSCPubCommon.shares.clear();
        GSCPubCommon.scannedQrCode = null;
        Track.getInstance().events.clear();
        UpDataModel.setSdk_ver(null);
    }

    @Test
    public void initReadsTheAssetAndFailsWithMinus101() {
        assertEquals("[init]", rec.log.toString());
        // GameInfo is filled during init, with appId "1001" and serverName "heglgp".
        assertEquals("1001", GameInfo.appId);
        assertEquals("heglgp", GameInfo.serverName);
        // Whatever error the next call gets, here code 9, init reports its own code, -101, through
        // onFailed.
        GSCPubCommon.failNext = new ObraTixError(9, "down");
        sdk.init(activity, rec);
        assertEquals("failed -101", rec.last());
    }

    @Test
    public void loginUserInfoAndLogout() {
        sdk.login(activity);
        User user = rec.user;
        // The shell uid is the uid in the signed-in Bundle, and channelId comes out as "1".
        assertEquals(GSCPubCommon.signedInUser.getString("uid"), user.uid);
        assertEquals("1", user.channelId);
        sdk.getUserInfo(rec);
        // getUserInfo answers onSuccess(User) with the same uid, name and token that login gave.
        assertEquals(user.uid + " " + user.userName + " " + user.token, rec.last());
        sdk.logout(activity);
        assertEquals("logout", rec.last());
        sdk.getUserInfo(rec);
        // After logout, getUserInfo fails with ERROR_NOT_LOGGED_IN.
        assertEquals("failed " + GSCPubCommon.ERROR_NOT_LOGGED_IN, rec.last());

        Bundle openIdOnly = new Bundle();
        openIdOnly.putString("game_open_id", "open7");
        GSCPubCommon.signedInUser = openIdOnly;
        sdk.login(activity);
        // With no uid in the Bundle, game_open_id becomes the uid.
        assertEquals("open7", rec.user.uid);
    }

    @Test
    public void historyOrdersAreParsedAndAnEmptyResultGives2001() {
        sdk.login(activity);
        GSCPubCommon.orderHistory.add("{\"order_no\":\"o1\",\"product_id\":\"gem\",\"purchase_date\":\"2024-01-02\",\"quantity\":3}");
        sdk.queryHistoryOrders(activity, 1, 20, "", rec);
        // One order, no more to follow, and an empty token, which leaves the trailing space.
        assertEquals("orders 1 false ", rec.last());
        HistoryOrderModel order = rec.orders.get(0);
        // Each JSON field maps to one getter, and quantity keeps its number type, 3.
        assertEquals(Arrays.asList("o1", "gem", "2024-01-02", 3),
                Arrays.asList(order.getOrderNo(), order.getProductId(), order.getPurchaseDate(), order.getQuantity()));
        GSCPubCommon.orderHistory.clear();
        sdk.queryHistoryOrders(activity, 1, 20, "", rec);
        // No orders at all is a failure with code 2001, not an empty page.
        assertEquals("failed 2001", rec.last());
    }

    @Test
    public void bothPayPathsAnswerUnpaidInEitherSdkVersion() {
        sdk.login(activity);
        OrderInfo order = new OrderInfo();
        order.setUid(rec.user.uid);
        order.setProductId("gem");
        order.setAmount(600);
        // Two SDK versions by two pay modes make four runs. Each run must log just one line, a
        // failure with ERROR_CANCELLED.
        for (String version : new String[]{null, "5.9.0"}) {
            UpDataModel.setSdk_ver(version);
            for (boolean single : new boolean[]{true, false}) {
                order.setSinglePay(single);
                rec.log.clear();
                sdk.pay(activity, order, rec);
                // The assertion message names the version and the mode, so a failure shows which
                // of the four runs broke.
                assertEquals(version + " " + single, "[failed " + GSCPubCommon.ERROR_CANCELLED + "]", rec.log.toString());
            }
        }
        UpDataModel.setSdk_ver(null);
        order.setUid("u-1");
        // The uid must parse as a number: "u-1" makes pay throw NumberFormatException itself
        // rather than answer the listener.
        assertThrows(NumberFormatException.class, () -> sdk.pay(activity, order, rec));
    }

    @Test
    public void trackEventSendsValuesAsText() {
        Map<String, Object> values = new HashMap<>();
        values.put("level", 42);
        values.put("vip", null);
        // A null category becomes an empty string, and the event goes out with an empty action and
        // type "3".
        sdk.trackEvent(activity, null, "level_up", values);
        Track.Event event = Track.getInstance().events.get(0);
        assertEquals(Arrays.asList("", "level_up", "", "3"), Arrays.asList(event.category, event.name, event.action, event.type));
        // Values are sent as String.valueOf text: 42 becomes "42" and null becomes "null".
        assertEquals("42", event.params.get("level"));
        assertEquals("null", event.params.get("vip"));
    }

    @Test
    public void shareBuildsImageWebPageAndTextAndABadBizIdGives2001() {
        File file = new File(activity.getCacheDir(), "shot.png");
        ShareParam image = param("12");
        image.setImage(new ShareFileImage(file));
        // An image param on WX reports WX with the info text WEIXIN.
        misc.share(activity, SharePlatform.WX, image, rec);
        assertEquals("shared WX WEIXIN", rec.last());
        ShareParam page = param("12");
        page.setThumbnail(new ShareFileImage(file));
        page.setTargetUri(Uri.parse("https://example.com/p"));
        // The two-argument share has no platform and reports DYNAMIC. A thumbnail with a target
        // Uri makes a web page share; a title alone makes a text share.
        misc.share(activity, page, rec);
        misc.share(activity, param("12"), rec);
        assertEquals("shared DYNAMIC DYNAMIC", rec.last());

        List<BaseShareParam> made = new ArrayList<>();
        for (GSCPubCommon.Share share : GSCPubCommon.shares) {
            made.add(share.param);
        }
        // The recorded shares keep call order: image, then web page, then text.
        assertEquals(file, ((ShareParamImage) made.get(0)).getImage().getFile());
        assertEquals("https://example.com/p", ((ShareParamWebPage) made.get(1)).getTargetUrl());
        assertTrue(made.get(2) instanceof ShareParamText);
        // The text share's biz id "12" is parsed to the long 12.
        assertEquals(12L, made.get(2).getShareBizId());

        // A biz id that is not a number fails with 2001, and no share is made, so the count stays
        // 3.
        misc.share(activity, param("biz"), rec);
        assertEquals("share failed DYNAMIC 2001", rec.last());
        assertEquals(3, GSCPubCommon.shares.size());
    }

    @Test
    public void qrLoginAndScan() {
        misc.loginByQRCode(activity);
        // QR login reports a User whose loginQRCodePlatform is "android".
        assertEquals("android", rec.user.loginQRCodePlatform);
        misc.scanQrCode(rec);
        // With no scanned code set, scanQrCode fails with -1.
        assertEquals("failed -1", rec.last());
        GSCPubCommon.scannedQrCode = "qr://device/9";
        misc.scanLoginQRCode(rec);
        // scanLoginQRCode hands back the scanned code under the key result.
        assertEquals("qr://device/9", rec.bundle.getString("result"));
    }

    @Test
    public void archiveCallsSucceedFailAndErr() {
        OneSdkCloudStorageImpl storage = new OneSdkCloudStorageImpl();
        storage.uploadArchive(activity, "slot1", "knight", 99L, "x", rec);
        // Before login, storage reports the missing login through onError, not onFailed.
        assertEquals("error " + GSCPubCommon.ERROR_NOT_LOGGED_IN, rec.last());
        sdk.login(activity);
        storage.uploadArchive(activity, "slot1", "knight", 99L, "x", rec);
        storage.downloadArchive(activity, "slot1", "/save", rec);
        // The download Bundle holds the score given at upload, 99, as a long.
        assertEquals(99L, rec.bundle.getLong("score"));
        storage.deleteArchive(activity, "slot1", rec);
        storage.downloadArchive(activity, "slot1", "/save", rec);
        // Once deleted, the slot downloads as ERROR_NOT_FOUND.
        assertEquals("failed " + GSCPubCommon.ERROR_NOT_FOUND, rec.last());
    }

    private static ShareParam param(String bizId) {
        ShareParam param = new ShareParam();
        param.setShareBizId(bizId);
        // Biz type and title are fixed; callers vary only the biz id.
        param.setShareBizType("1");
        param.setTitle("t");
        return param;
    }

    /** Every shell listener at once; each call is logged as a line. */
    private static class Rec implements InitListener, UserListener, UserInfoListener, PayListener,
            OrderListListener, OneSDKListener, ShareResultListener {
        /**
         * The text of each callback, in order. A test can clear it to compare a whole run.
         */
        final List<String> log = new ArrayList<>();
        /**
         * The last values handed over by login, by a Bundle success and by an order list, kept for
         * checks the text can't make.
         */
        User user;
        Bundle bundle;
        List<HistoryOrderModel> orders;

        String last() {
            // Throws when nothing has been logged.
            return log.get(log.size() - 1);
        }

        @Override public void onSuccess() { log.add("init"); }
        /**
         * onFailed is shared by every listener that declares it, so its line doesn't tell which
         * call failed; checks rely on the order of calls.
         */
        @Override public void onFailed(OneSDKError error) { log.add("failed " + error.getCode()); }
        @Override public void onError(OneSDKError error) { log.add("error " + error.getCode()); }
        @Override public void onLoginSuccess(User user) { this.user = user; log.add("login " + user.uid); }
        @Override public void onLoginFailed(OneSDKError error) { log.add("login failed " + error.getCode()); }
        @Override public void onLogout() { log.add("logout"); }
        @Override public void onSwitchAccount() { log.add("switch"); }
        @Override public void onUserUpgrade(User user) { log.add("upgrade"); }
        @Override public void onAccountInvalid() { log.add("invalid"); }
        /**
         * The onSuccess overloads are told apart by parameter type: none for init, then User,
         * PayResult, Bundle and the order list.
         */
        @Override public void onSuccess(User user) { log.add(user.uid + " " + user.userName + " " + user.token); }
        @Override public void onSuccess(PayResult result) { log.add("paid " + result.getOrderId()); }
        @Override public void onSuccess(Bundle data) { bundle = data; log.add("ok"); }
        @Override public void onShareSuccess(SharePlatform platform, String info) { log.add("shared " + platform + " " + info); }
        @Override public void onShareFailure(SharePlatform platform, OneSDKError error) {
            log.add("share failed " + platform + " " + error.getCode());
        }
        @Override public void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String token) {
            this.orders = orders;
            // Logs the size, hasMore and the token; an empty token leaves a trailing space.
            log.add("orders " + orders.size() + " " + hasMore + " " + token);
        }
    }
}
