package com.gs.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.GooglePayService;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.pay.GpPayType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GameSDK sdk = GameSDK.getInstance();
    private final Map<String, Object[]> heard = new ConcurrentHashMap<>();
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start();
        Host.loginHost = Host.payHost = server.address();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(game, "app1", "key1", "channel1", "", (GSCallback) Proxy.newProxyInstance(GSCallback.class.getClassLoader(),
                new Class<?>[]{GSCallback.class},
                (proxy, method, args) -> heard.put(method.getName(), args == null ? new Object[0] : args)));
        UserModel.getInstance().saveUser(null);
        BillingClient.products.add(product("gem1", "inapp"));
        BillingClient.products.add(product("vip", "subs"));
    }

    @After
    public void tearDown() {
        BillingClient.paid = false;
        BillingClient.products.clear();
        BillingClient.ownedPurchases.clear();
    }

    @Test
    public void payFailsUnpaidOrForAnUnknownProductAndSucceedsPaidOnceVerified() {
        SdkServer.Account account = signIn();
        sdk.pay("nope", "Nope", "0.99", "r1", "s1", "ext1");
        assertEquals(800011, heard("onPayFailure")[0]);

        heard.clear();
        sdk.pay("gem1", "Gem", "0.99", "r1", "s1", "ext1");
        assertEquals(9002, heard("onPayFailure")[0]);
        assertTrue(account.orders.isEmpty());

        BillingClient.paid = true;
        sdk.pay("gem1", "Gem", "0.99", "r1", "s1", "ext1");
        Object[] paid = heard("onPaySuccess");
        assertEquals("ext1", paid[0]);
        assertTrue(server.orders.get((String) paid[1]).verified);
        assertEquals(paid[1], account.orders.get(0).get("order_no"));
        assertTrue(BillingClient.ownedPurchases.isEmpty());

        // A subscription is acknowledged and kept, not consumed.
        heard.clear();
        sdk.pay("vip", "VIP", "4.99", "r1", "s1", "ext2", GpPayType.SUBS);
        assertEquals("ext2", heard("onPaySuccess")[0]);
        assertTrue(BillingClient.ownedPurchases.get(0).isAcknowledged());
    }

    @Test
    public void payAndReceiveFailLoggedOut() {
        int orders = server.orders.size();
        sdk.pay("gem1", "Gem", "0.99", "r1", "s1", "ext1");
        assertEquals(4001, heard("onPayFailure")[0]);
        assertEquals(orders, server.orders.size());

        sdk.receiveExchangeProduct("s1", "Server 1", "t1", "gem1", "", "");
        assertEquals(3, heard("onReceiveExchangeProductFailure")[0]);
    }

    @Test
    public void exchangeProductsAreTheOwnedOnesWithoutAnOrderAndCanBeRedeemed() throws Exception {
        sdk.queryExchangeProducts();
        assertEquals(Arrays.asList(1, ResourceUtil.getString(app, "gs_string_no_redeem_orders")),
                Arrays.asList(heard("onQueryExchangeProductsFailure")));

        BillingClient.ownedPurchases.add(purchase("gem1", null, null));
        BillingClient.ownedPurchases.add(purchase("vip", "GPA.9", null));
        sdk.queryExchangeProducts();
        assertEquals(Collections.singletonList("gem1"), heard("onQueryExchangeProductsSuccess")[0]);

        SdkServer.Account account = signIn();
        sdk.receiveExchangeProduct("s1", "Server 1", "t1", "gem1", "", "");
        Object[] received = heard("onReceiveExchangeProductSuccess");
        assertEquals(Arrays.asList("gem1", "t1", account.orders.get(0).get("order_no")), Arrays.asList(received));
        await(() -> BillingClient.ownedPurchases.size() == 1);
    }

    @Test
    public void productConsumerVerifiesOwnedPurchasesAndForgetsOnlyTheVerified() throws Exception {
        signIn();
        sdk.pay("gem1", "Gem", "0.99", "r1", "s1", "ext1");
        heard("onPayFailure");
        String order = server.orders.values().stream().filter(o -> !o.verified).map(o -> o.orderNo).max(String::compareTo).get();
        // Each init schedules a consumer 3 s on, with its own test's context: let those pass first.
        Thread.sleep(3500);
        BillingClient.ownedPurchases.add(purchase("gem1", "GPA.1", order));
        BillingClient.ownedPurchases.add(purchase("gem1", "GPA.2", "no-such-order"));

        GooglePayService.INSTANCE.start(app);
        SharedPreferences pending = app.getSharedPreferences("gs_google_pending_purchase", 0);
        await(() -> server.orders.get(order).verified && !pending.contains("GPA.1"));
        assertTrue(pending.contains("GPA.2"));
        assertTrue(BillingClient.ownedPurchases.isEmpty());
    }

    @Test
    public void productDetailsListTheKnownProductsOrFail() {
        sdk.queryProductSkuDetails(app, new ArrayList<>(Arrays.asList("gem1", "nope")), GpPayType.INAPP);
        @SuppressWarnings("unchecked")
        List<SkuDetailsEntity> found = (List<SkuDetailsEntity>) heard("queryProductSkuDetailsSuccess")[0];
        assertEquals(1, found.size());
        assertEquals("gem1", found.get(0).getProductId());
        assertEquals("inapp", found.get(0).getProductType());
        assertEquals(990000, found.get(0).getPriceAmountMicros());
        assertEquals("$0.99", found.get(0).getFormattedPrice());
        assertEquals("Gem gem1", found.get(0).getName());

        sdk.queryProductSkuDetails(app, new ArrayList<>(Collections.singletonList("vip")), GpPayType.INAPP);
        assertEquals(800011, heard("queryProductSkuDetailsFail")[0]);
    }

    @Test
    public void manageSubOpensTheSubscriptionOnGooglePlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.manageSub(activity, "vip");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vip&package=" + app.getPackageName(),
                page.getDataString());
    }

    private static SkuDetails product(String sku, String type) throws Exception {
        return new SkuDetails(new JSONObject().put("productId", sku).put("type", type).put("price", "$0.99")
                .put("price_amount_micros", 990000).put("price_currency_code", "USD").put("name", "Gem " + sku)
                .put("title", sku).put("description", sku).toString());
    }

    private static Purchase purchase(String sku, String orderId, String profileId) throws Exception {
        JSONObject json = new JSONObject().put("productId", sku).put("purchaseState", 0)
                .put("purchaseToken", sku + "-" + orderId + "-" + profileId);
        return new Purchase(json.putOpt("orderId", orderId).putOpt("obfuscatedProfileId", profileId).toString(), "sign");
    }

    /** A tourist signed in by the server and saved, as a login screen leaves it. */
    private SdkServer.Account signIn() {
        User[] user = new User[1];
        NetworkUtil.execute(server.address(), "/gapi/client/tourist.login", new HashMap<>(), new SimpleHttpCallback<User>(User.class) {
            @Override
            public void onRequestSuccess(User result) {
                user[0] = result;
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                throw new AssertionError(code + " " + message);
            }
        });
        await(() -> user[0] != null);
        UserModel.getInstance().saveUser(user[0]);
        return server.account(Map.of("access_key", user[0].getAccessKey()));
    }

    private Object[] heard(String method) {
        await(() -> heard.containsKey(method));
        return heard.get(method);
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
