/*
 * Tests Google Play billing through GameSDK and GooglePayService against a BillingClient whose
 * static fields the tests set. products lists the SKUs the client knows, paid decides whether a
 * purchase flow pays, and ownedPurchases holds what the user owns. setUp starts the server, inits
 * the SDK and adds two products; tearDown resets the statics, because they outlive each test
 * instance. The tests cover pay outcomes, logged-out failures, exchange products and their
 * redemption, the background consumer that verifies owned purchases, product details and the
 * subscription page. SdkServer's orders record whether each order was verified, and the tests read
 * this to learn what the SDK sent.
 */
package com.gs.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.service.GooglePayService;
import com.gs.android.pay.GpPayType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.SdkServer;
import testsupport.TestSupport.Heard;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GameSDK sdk = GameSDK.getInstance();
    private final Heard heard = new Heard();
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), "app1", "key1", "channel1", "", heard.callback());
        // gem1 is an in-app product and vip is a subscription; any other SKU is unknown to the
        // billing client.
        BillingClient.products.add(product("gem1", "inapp"));
        BillingClient.products.add(product("vip", "subs"));
    }

    @After
    public void tearDown() {
        // These fields are static, so without this reset the next test would inherit this test's
        // payment flag, products and purchases.
        BillingClient.paid = false;
        BillingClient.products.clear();
        BillingClient.ownedPurchases.clear();
    }

    @Test
    public void payFailsUnpaidOrForAnUnknownProductAndSucceedsPaidOnceVerified() {
        // pay needs a signed-in user; without one it fails with 4001, as
        // payAndReceiveFailLoggedOut shows.
        SdkServer.Account account = signInAccount();
        // An unknown SKU fails with 800011.
        sdk.pay("nope", "Nope", "0.99", "r1", "s1", "ext1");
        assertEquals(800011, heard.of("onPayFailure")[0]);

        heard.clear();
        // A known SKU with paid still false fails with 9002 and records no order on this account.
        sdk.pay("gem1", "Gem", "0.99", "r1", "s1", "ext1");
        assertEquals(9002, heard.of("onPayFailure")[0]);
        assertTrue(account.orders.isEmpty());

        awaitScheduledTasks(); // no consumer of an earlier init takes the purchase the flow makes
        BillingClient.paid = true;
        sdk.pay("gem1", "Gem", "0.99", "r1", "s1", "ext1");
        // onPaySuccess carries the ext string first and the order number second. That order must
        // be verified on the server and listed on the account.
        Object[] paid = heard.of("onPaySuccess");
        assertEquals("ext1", paid[0]);
        assertTrue(server.orders.get((String) paid[1]).verified);
        assertEquals(paid[1], account.orders.get(0).get("order_no"));
        // The in-app purchase is consumed once verified, so nothing stays owned.
        assertTrue(BillingClient.ownedPurchases.isEmpty());

        // A subscription is acknowledged and kept, not consumed.
        heard.clear();
        sdk.pay("vip", "VIP", "4.99", "r1", "s1", "ext2", GpPayType.SUBS);
        assertEquals("ext2", heard.of("onPaySuccess")[0]);
        assertTrue(BillingClient.ownedPurchases.get(0).isAcknowledged());
    }

    @Test
    public void payAndReceiveFailLoggedOut() {
        // The count is taken first so that the check below proves a logged-out pay creates no
        // order.
        int orders = server.orders.size();
        sdk.pay("gem1", "Gem", "0.99", "r1", "s1", "ext1");
        assertEquals(4001, heard.of("onPayFailure")[0]);
        assertEquals(orders, server.orders.size());

        sdk.receiveExchangeProduct("s1", "Server 1", "t1", "gem1", "", "");
        // Without a user, receiveExchangeProduct fails with 3.
        assertEquals(3, heard.of("onReceiveExchangeProductFailure")[0]);
    }

    @Test
    public void exchangeProductsAreTheOwnedOnesWithoutAnOrderAndCanBeRedeemed() throws Exception {
        sdk.queryExchangeProducts();
        // With nothing owned, the query fails with 1 and the no-redeem-orders string.
        assertEquals(Arrays.asList(1, string("gs_string_no_redeem_orders")),
                Arrays.asList(heard.of("onQueryExchangeProductsFailure")));

        // The third argument of purchase() is the profile id: gem1 has neither an order id nor a
        // profile id, while vip has an order id but no profile id.
        BillingClient.ownedPurchases.add(purchase("gem1", null, null));
        BillingClient.ownedPurchases.add(purchase("vip", "GPA.9", null));
        sdk.queryExchangeProducts();
        // Only gem1 comes back. vip differs from it both in having an order id and in being a
        // subscription.
        assertEquals(Collections.singletonList("gem1"), heard.of("onQueryExchangeProductsSuccess")[0]);

        SdkServer.Account account = signInAccount();
        // The success carries the SKU, the t1 value passed in and the order number that was newly
        // recorded on the account.
        sdk.receiveExchangeProduct("s1", "Server 1", "t1", "gem1", "", "");
        Object[] received = heard.of("onReceiveExchangeProductSuccess");
        assertEquals(Arrays.asList("gem1", "t1", account.orders.get(0).get("order_no")), Arrays.asList(received));
        // The wait expects one of the two owned purchases to go once gem1 has been redeemed.
        await(() -> BillingClient.ownedPurchases.size() == 1);
    }

    @Test
    public void productConsumerVerifiesOwnedPurchasesAndForgetsOnlyTheVerified() throws Exception {
        signIn();
        sdk.pay("gem1", "Gem", "0.99", "r1", "s1", "ext1");
        // A pay with paid false still leaves an unverified order on the server; the test takes the
        // greatest unverified order number as the one just made.
        heard.of("onPayFailure");
        String order = server.orders.values().stream().filter(o -> !o.verified).map(o -> o.orderNo).max(String::compareTo).get();
        // Each init schedules a consumer 3 s on, with its own test's context: let those run first.
        awaitScheduledTasks();
        // GPA.1's profile id names that real order, while GPA.2's names an order the server does
        // not have.
        BillingClient.ownedPurchases.add(purchase("gem1", "GPA.1", order));
        BillingClient.ownedPurchases.add(purchase("gem1", "GPA.2", "no-such-order"));

        // Starting the service runs the consumer now, against the owned purchases set above and
        // the pending-purchase preferences read below.
        GooglePayService.INSTANCE.start(app);
        SharedPreferences pending = app.getSharedPreferences("gs_google_pending_purchase", 0);
        await(() -> server.orders.get(order).verified && !pending.contains("GPA.1"));
        // GPA.1 is verified and dropped from pending, but GPA.2 stays pending because its order
        // cannot be verified; even so, both leave ownedPurchases.
        assertTrue(pending.contains("GPA.2"));
        assertTrue(BillingClient.ownedPurchases.isEmpty());
    }

    @Test
    public void productDetailsListTheKnownProductsOrFail() {
        // nope is unknown, so only gem1 is found, and the query still succeeds.
        sdk.queryProductSkuDetails(app, new ArrayList<>(Arrays.asList("gem1", "nope")), GpPayType.INAPP);
        @SuppressWarnings("unchecked")
        List<SkuDetailsEntity> found = (List<SkuDetailsEntity>) heard.of("queryProductSkuDetailsSuccess")[0];
        assertEquals(1, found.size());
        assertEquals("gem1", found.get(0).getProductId());
        assertEquals("inapp", found.get(0).getProductType());
        // These values come back from the JSON that product() builds: 990000 micros, $0.99, and
        // the name Gem gem1.
        assertEquals(990000, found.get(0).getPriceAmountMicros());
        assertEquals("$0.99", found.get(0).getFormattedPrice());
        assertEquals("Gem gem1", found.get(0).getName());

        sdk.queryProductSkuDetails(app, new ArrayList<>(Collections.singletonList("vip")), GpPayType.INAPP);
        // vip exists only as a subscription, so a query for it as INAPP finds nothing and fails
        // with 800011.
        assertEquals(800011, heard.of("queryProductSkuDetailsFail")[0]);
    }

    @Test
    public void manageSubOpensTheSubscriptionOnGooglePlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.manageSub(activity, "vip");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page address carries the SKU and this app's package name as query values.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vip&package=" + app.getPackageName(),
                page.getDataString());
    }

    /**
     * Builds SkuDetails from the JSON fields that the tests read back; every product gets the same
     * price.
     */
    private static SkuDetails product(String sku, String type) throws Exception {
        return new SkuDetails(new JSONObject().put("productId", sku).put("type", type).put("price", "$0.99")
                .put("price_amount_micros", 990000).put("price_currency_code", "USD").put("name", "Gem " + sku)
                .put("title", sku).put("description", sku).toString());
    }

    private static Purchase purchase(String sku, String orderId, String profileId) throws Exception {
        // The token joins the SKU, order id and profile id, so each purchase gets its own token;
        // putOpt leaves a null order or profile id out of the JSON entirely.
        JSONObject json = new JSONObject().put("productId", sku).put("purchaseState", 0)
                .put("purchaseToken", sku + "-" + orderId + "-" + profileId);
        return new Purchase(json.putOpt("orderId", orderId).putOpt("obfuscatedProfileId", profileId).toString(), "sign");
    }

    /** A tourist signed in by the server and saved, and the server's account of it. */
    private SdkServer.Account signInAccount() {
        return server.account(Map.of("access_key", signIn().getAccessKey()));
    }
}
