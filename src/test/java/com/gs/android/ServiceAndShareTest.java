/*
 * Robolectric tests of the game SDK's customer service, unread-message, share and push-token
 * paths, run against a local SdkServer that setUp starts before each test. setUp points the AIHelp
 * customer-service host at that server, clears the last FAQ config shown and initializes the SDK
 * with a fresh Activity, so every test starts from an initialized SDK. The tests drive the SDK
 * through its public calls. They steer or read the outcome through static fields such as
 * AIHelpSupport.shownFaqConfig, unreadMessageCount and the failNextShare switches. They read the
 * game callbacks through Heard, and they wait on asynchronous results with await.
 */
package com.gs.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.facebook.share.ShareApi;
import com.gs.android.aihelplib.AIHelpManager;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.service.FireBaseService;
import com.gs.android.pushauthlib.PushAuthActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.config.enums.ShowConversationMoment;
import net.aihelp.init.AIHelpSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import kotlin.Unit;
import server.SdkServer;
import testsupport.TestSupport.Heard;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final GameSDK sdk = GameSDK.getInstance();
    private final Heard heard = new Heard();
    private SdkServer server;
    private Activity game;

    @Before
    public void setUp() {
        // The host must be set before init so the customer-service config requests go to this
        // server.
        server = startServer();
        Host.configAiHelpCsHost = server.address();
        // Cleared so shownFaq waits for a FAQ this test opens instead of seeing one from an
        // earlier test.
        AIHelpSupport.shownFaqConfig = null;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(game, "app7", "key7", "channel7", "", heard.callback());
    }

    @Test
    public void customerServiceOpensTheFaqWithTheServersConfigOrTheDefaults() {
        // The server's numeric codes map to enums: intent 2 gives HUMAN_SUPPORT and moment 3 gives
        // AFTER_MARKING_UNHELPFUL, as the asserts below check; the tag becomes the user tags.
        server.csConfigs.put("app7", Map.of("conversation_intent", 2, "show_conversation_moment", 3, "tag", "vip"));
        sdk.customerService(game, "open1", "r1", "s1", "ext");
        FaqConfig faq = shownFaq();
        assertEquals(ShowConversationMoment.AFTER_MARKING_UNHELPFUL, faq.getShowConversationMoment());
        assertEquals(ConversationIntent.HUMAN_SUPPORT, faq.getConversationConfig().getConversationIntent());
        UserConfig user = AIHelpSupport.shownUserConfig;
        // The five explicit arguments and the server tag are joined into one string, so a single
        // assert shows which field went where: id open1, name r1, server s1, custom data ext, tags
        // vip.
        assertEquals("open1 r1 s1 ext vip", user.getUserId() + " " + user.getUserName() + " " + user.getServerId()
                + " " + user.getCustomData() + " " + user.getUserTags());

        // The server knows no config for this game: the FAQ opens with the defaults.
        server.csConfigs.clear();
        // Reset again so shownFaq waits for the second opening rather than returning the first
        // config.
        AIHelpSupport.shownFaqConfig = null;
        User signedIn = signIn();
        // Without explicit arguments the user config comes from the signed-in user and this stored
        // info: id is the uid, name "hero", server "s2", and tags are empty, which leaves the
        // trailing space.
        sdk.updateCSUserInfo("12", "s2", "r2", "hero");
        sdk.customerService();
        faq = shownFaq();
        assertEquals(ShowConversationMoment.ALWAYS, faq.getShowConversationMoment());
        assertEquals(ConversationIntent.BOT_SUPPORT, faq.getConversationConfig().getConversationIntent());
        user = AIHelpSupport.shownUserConfig;
        assertEquals(signedIn.getUid() + " hero s2 ", user.getUserId() + " " + user.getUserName() + " "
                + user.getServerId() + " " + user.getUserTags());
        // The level "12" ends up inside the custom data as a JSON string field.
        assertTrue(user.getCustomData().contains("\"level\":\"12\""));
    }

    @Test
    public void withoutAIHelpsKeysTheBusyToastShowsAndNothingOpens() {
        // An empty AIHelp app key makes customerService give up before opening anything.
        AIHelpManager.Companion.setAppKey("");
        sdk.customerService();
        // The toast is posted to the main looper, so it must run before the toast text can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string("gs_string_system_busy"), ShadowToast.getTextOfLatestToast());
        assertNull(AIHelpSupport.shownFaqConfig);
    }

    @Test
    public void unreadCountsReachTheGameAndUserMessagesTellWhetherAnyWait() {
        // A one-element array lets the lambda write a result the test can read.
        int[] counts = {-1};
        AIHelpSupport.unreadMessageCount = 3;
        sdk.startUnreadMessageCountPolling(count -> counts[0] = count);
        // The assert comes straight after the call, so the first count reaches the callback
        // synchronously.
        assertEquals(3, counts[0]);

        // Holds a Boolean on success or the Integer error code on failure, so one assert checks
        // either outcome.
        Object[] answer = new Object[1];
        IUserMessagesCallback messages = new IUserMessagesCallback() {
            @Override
            public void onSuccess(boolean hasUnreadMessages) {
                answer[0] = hasUnreadMessages;
            }

            @Override
            public void onFailure(int code, String message) {
                answer[0] = code;
            }
        };
        sdk.fetchUserMessages(messages);
        // No user is signed in yet, so the request fails with code 4001.
        assertEquals(4001, answer[0]);
        signIn();
        sdk.fetchUserMessages(messages);
        // With 3 unread messages the answer is true, and with 0 it becomes false.
        assertEquals(true, answer[0]);
        AIHelpSupport.unreadMessageCount = 0;
        sdk.fetchUserMessages(messages);
        assertEquals(false, answer[0]);
    }

    @Test
    public void sharesReportTheirPlatform() {
        Uri image = Uri.parse("content://game/shot.png");
        sdk.facebookShare(game, "#game");
        // Argument 0 of the share callbacks is the platform: 0 for Facebook and, below, 1 for
        // Twitter.
        assertEquals(0, heard.of("onShareSuccess")[0]);
        // Makes only the next Facebook share fail with this message; argument 2 of onShareFailure
        // carries it.
        ShareApi.failNextShare = "facebook down";
        sdk.facebookShare(game, image);
        assertEquals("0 facebook down", heard.of("onShareFailure")[0] + " " + heard.get("onShareFailure")[2]);

        // Cleared so the Twitter checks cannot read the Facebook events.
        heard.clear();
        sdk.twitterShare(game, "hello");
        assertEquals(1, heard.of("onShareSuccess")[0]);
        TweetComposer.failNextShare = "twitter down";
        sdk.twitterShare(game, "hello", image);
        assertEquals("1 twitter down", heard.of("onShareFailure")[0] + " " + heard.get("onShareFailure")[2]);
    }

    @Test
    public void aLoginKeepsTheProvidersPushTokenAtOnceOrAfterAskingForNotifications() {
        String[] given = new String[1];
        // Fetches the provider's token first, as the value the SDK is expected to store; the
        // callback is asynchronous, hence the await.
        FireBaseService.INSTANCE.getPushToken(token -> {
            given[0] = token;
            return Unit.INSTANCE;
        });
        await(() -> given[0] != null);
        // Cleared so the await below proves that this login stored the token.
        GameModel.setPushToken(null);
        signIn();
        sdk.login();
        welcome();
        agree();
        heard.of("onLoginSuccess");
        await(() -> given[0].equals(GameModel.getPushToken()));

        // Notifications off: the permission is asked for and push starts once the player answers.
        heard.clear();
        GameModel.setPushToken(null);
        // With notifications disabled, a login does not store the token at once. It starts
        // PushAuthActivity to ask for the permission.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        sdk.login();
        welcome();
        heard.of("onLoginSuccess");
        PushAuthActivity screen = Robolectric.buildActivity(PushAuthActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        // Until the player answers, no token is stored.
        assertNull(GameModel.getPushToken());
        // Granting the permission closes the screen and lets the token be stored.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        await(() -> given[0].equals(GameModel.getPushToken()));
        SdkServer.Account account = server.account(Map.of("access_key", UserModel.getInstance().getUser().getAccessKey()));
        // Turning night push on sends the stored token to the server, where the account found by
        // access key records it.
        sdk.setNightPushEnabled(true);
        await(() -> given[0].equals(account.pushToken));

        // Once answered, the next login asks again.
        heard.clear();
        sdk.login();
        welcome();
        heard.of("onLoginSuccess");
        // Notifications are still disabled, so the next login starts the permission screen again.
        assertEquals(PushAuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The FAQ opens only after an asynchronous config fetch, so this waits for it before
     * returning.
     */
    private FaqConfig shownFaq() {
        await(() -> AIHelpSupport.shownFaqConfig != null);
        return AIHelpSupport.shownFaqConfig;
    }
}
