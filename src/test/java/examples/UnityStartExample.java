package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.calsaro.heglgp.GSCPlayerActivity;
import com.calsaro.heglgp.GSCSdkCenter;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.menu.WelcomeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SdkServer;
import server.TrackCollector;
import testsupport.TestSupport;

/**
 * Unity's part, and no more: it starts the launcher GSCPlayerActivity, calls GSCSdkCenter as the
 * game's C# would, taps what the player would tap, and prints each message Unity is sent.
 * Run: mvn -B test -Dtest=UnityStartExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStartExample {
    private int printed;

    @Test
    public void run() throws Exception {
        SdkServer.start();
        System.setProperty("bds.collector.url", new TrackCollector().url());
        Activity game = Robolectric.buildActivity(GSCPlayerActivity.class).setup().get();

        GSCSdkCenter.initTalkingData("app1", "1", "test");
        GSCSdkCenter.init("adjust-id", "appsflyer-id", "onesignal-id", "0");
        TestSupport.agree(); // the player agrees to the game terms
        await(1);

        GSCSdkCenter.login();
        Intent welcome = shadowOf(game.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        screen.findViewById(ResourceUtil.getId(screen, "gs_id_welcome_tourist")).performClick();
        TestSupport.agree(); // and to the login agreement
        await(2);

        GSCSdkCenter.notifyZone("r1", "s1", "10", "2");
        GSCSdkCenter.createRole("hero", "r1", "s1", "");
        GSCSdkCenter.updatePlayerInfo("p1", "r1", "hero", "s1", "server one", "10", "2", "g1", "f");
        GSCSdkCenter.talkingDataReport("level_up", true, "{\"level\":10}");
        // The store stand-in lists the product; its purchase flow leaves it unpaid.
        BillingClient.products.add(new SkuDetails("{\"productId\":\"gem60\",\"type\":\"inapp\",\"price\":\"$0.99\"}"));
        GSCSdkCenter.pay("gem60", "0.99", "60 gems", "1", "order-1", "https://game.example/notify");
        await(3);
    }

    /** Waits until Unity has been sent this many messages, printing each new one. */
    private void await(int count) {
        TestSupport.await(() -> UnityPlayer.sentMessages.size() >= count);
        for (; printed < UnityPlayer.sentMessages.size(); printed++) {
            UnityPlayer.Message message = UnityPlayer.sentMessages.get(printed);
            System.out.println("unity: " + message.gameObject + "." + message.method + " " + message.message);
        }
    }
}
