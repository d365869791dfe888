/*
 * Drives the game's Android layer under Robolectric: the callback that forwards SDK results to
 * Unity, the player activity, image sharing, event tracking, and the order, questionnaire and
 * agreement screens. Before each test, setUp starts the SDK server with startServer, initialises
 * GameSDK with a MyCallback and empties UnityPlayer.sentMessages, so Unity counts reflect only
 * what the test itself caused. Screens are driven as a player would drive them: text is typed into
 * fields, buttons are found by their label and clicked, and the main looper is idled so posted
 * work runs. Asynchronous results are waited for with await. The unity helper checks the envelope
 * that every Unity message shares and hands back only its data.
 */
package com.calsaro.heglgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.*;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.GameSDK;
import com.gs.android.base.model.UserModel;
import com.gs.android.common.GameSDKImpl;
import com.prirora.Notch.JavaNotchProperty;
import com.unity3d.player.UnityPlayer;
import com.wcl.notchfit.args.NotchProperty;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import server.SdkServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set anew by each setUp. Tests reach accounts through it to seed orders, keyed by the
     * signed-in user's access key.
     */
    private SdkServer server;

    @Before
    public void setUp() {
        server = startServer();
        // GameSDK needs an activity to init, and a bare one built here is enough. MyCallback is
        // set here as the SDK's callback; the whole-days test checks that it is the one in place
        // after a screen closes.
        GameSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), "app1", "key1", "1", "", new MyCallback());
        // Init may already have sent Unity messages. Clearing them here makes each test's counts
        // and last() start from its own calls.
        UnityPlayer.sentMessages.clear();
    }

    @Test
    public void myCallbackSendsUnityEachResult() throws Exception {
        // Calls each MyCallback method directly, one after another, and checks the message that
        // call left last, so each call must stay paired with the check that follows it.
        MyCallback callback = new MyCallback();
        Bundle user = new Bundle();
        user.putString("uid", "10001");
        user.putString("access_token", "tok");
        user.putInt("login_type", 3);
        callback.onLoginSuccess(user);
        // Login success data is a JSON object copied from the Bundle. uid and login_type keep
        // their types, and username, a key the Bundle lacks, is present as JSON null.
        JSONObject login = new JSONObject(unity("login", 10010));
        assertEquals("10001", login.getString("uid"));
        assertEquals(3, login.getInt("login_type"));
        assertTrue(login.isNull("username"));
        // The access token is sent to Unity but must not appear in anything logged under the
        // Unity3DCallback tag.
        assertTrue(ShadowLog.getLogsForTag("Unity3DCallback").stream().noneMatch(l -> l.msg.contains("tok")));
        // Failures of login, pay and share carry code 10012. Every other result here carries
        // 10010, including the refused terms, which are sent as a quit.
        callback.onLoginFailure(-1, "cancelled");
        assertEquals("{\"error_code\":-1,\"message\":\"cancelled\"}", unity("login", 10012));
        callback.onPaySuccess("o1", "b1");
        assertEquals("{\"out_trade_no\":\"o1\",\"bs_trade_no\":\"b1\"}", unity("pay", 10010));
        callback.onPayFailure(-2, "unpaid");
        assertEquals("{\"error_code\":-2,\"message\":\"unpaid\"}", unity("pay", 10012));
        callback.onLogout();
        assertEquals("Logout", unity("logout", 10010));
        callback.onGameTermsSuccess(true);
        assertEquals("onGameTermsSuccess", unity("gameTermsSuccess", 10010));
        callback.onGameTermsRefuse(-15, "refused");
        assertEquals("will quit", unity("quit", 10010));
        callback.onGameTermsIgnore();
        assertEquals("onGameTermsIgnore", unity("gameTermsIgnore", 10010));
        callback.onUserUpgrade(user);
        assertEquals("tok", new JSONObject(unity("userUpgrade", 10010)).getString("access_token"));
        callback.onAccountInvalid();
        assertEquals("AccountInvalid", unity("AccountInvalid", 10010));
        callback.onShareSuccess(1, "t1");
        assertEquals("{\"share_type\":1,\"message\":\"t1\"}", unity("share", 10010));
        callback.onShareFailure(2, -3, "no");
        assertEquals("{\"share_type\":2,\"error_code\":-3,\"message\":\"no\"}", unity("share", 10012));
        // onExit is the thirteenth call, but the count stays at twelve, one for each earlier call,
        // so exit sends Unity nothing.
        callback.onExit();
        assertEquals(12, UnityPlayer.sentMessages.size());
    }

    @Test
    public void playerActivityTellsTheSdkItsLifecycleAndUnityItsNotch() throws Exception {
        ActivityController<GSCPlayerActivity> player = Robolectric.buildActivity(GSCPlayerActivity.class).setup();
        // Creating the player activity registers it both as the SDK's current activity and as
        // Unity's.
        assertSame(player.get(), GameSDKImpl.getInstance().getActivity());
        assertSame(player.get(), UnityPlayer.currentActivity);
        // Unity asks for the notch from its own thread; the fit runs on the player's UI thread.
        FutureTask<NotchProperty> notch = new FutureTask<>(JavaNotchProperty::Init);
        new Thread(notch).start();
        // get() is called only after the task is done, so the assertions below never block this
        // thread waiting on it.
        await(notch::isDone);
        // With no notch reported, isNotchEnable is false. A second Init returns the very same
        // object rather than computing a new one.
        assertFalse(notch.get().isNotchEnable());
        assertSame(notch.get(), JavaNotchProperty.Init());
        // The player window is made fullscreen by FLAG_FULLSCREEN, which is tested as one bit of
        // the window's flags.
        assertTrue((player.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        player.pause();
        // Pausing is reported to the SDK, which logs "offline" followed by the activity under the
        // GameSDKImpl tag.
        assertTrue(ShadowLog.getLogsForTag("GameSDKImpl").stream().anyMatch(l -> l.msg.equals("offline " + player.get())));
        player.stop().destroy();
        // After destroy the SDK holds no activity, so the finished player is not kept alive
        // through it.
        assertNull(GameSDKImpl.getInstance().getActivity());
    }

    @Test
    public void aPickedImageGoesToTheShareOfItsRequestCode() throws Exception {
        GSCPlayerActivity game = Robolectric.buildActivity(GSCPlayerActivity.class).setup().get();
        // Each share call starts an ACTION_PICK for a result, and the picked image goes to the
        // share that started it: twShareImage answers with share_type 1, fbShareImage with 0.
        GSCSdkCenter.twShareImage("content://media/external/images/media");
        // A cancelled pick returns no data and sends Unity nothing, neither success nor failure.
        pick(game, Activity.RESULT_CANCELED);
        assertTrue(UnityPlayer.sentMessages.isEmpty());
        GSCSdkCenter.twShareImage("content://media/external/images/media");
        pick(game, Activity.RESULT_OK);
        assertEquals(1, new JSONObject(unity("share", 10010)).getInt("share_type"));
        // Cleared so that last() reads the fb share, not the tw one left before it.
        UnityPlayer.sentMessages.clear();
        GSCSdkCenter.fbShareImage("content://media/external/images/media");
        pick(game, Activity.RESULT_OK);
        assertEquals(0, new JSONObject(unity("share", 10010)).getInt("share_type"));
    }

    @Test
    public void unityEventJsonBecomesTheTrackersValues() {
        Robolectric.buildActivity(GSCPlayerActivity.class).setup();
        // The JSON string is parsed into the values map with its JSON types kept, so level arrives
        // as the Integer 7, not as text.
        GSCSdkCenter.appsflyerTrackEvent("levelup", "{\"level\":7,\"hero\":\"mage\"}");
        Map<String, Object> values = last(AppsFlyerLib.getInstance().loggedEvents).getValue();
        assertEquals(7, values.get("level"));
        assertEquals("mage", values.get("hero"));
        // An empty string is accepted as no parameters: the event is still logged, with an empty
        // Bundle.
        GSCSdkCenter.firebaseTrackEvent("login", new String(""));
        Map.Entry<String, Bundle> firebase = last(FirebaseAnalytics.getInstance(app).loggedEvents);
        assertEquals("login", firebase.getKey());
        assertTrue(firebase.getValue().isEmpty());
        GSCSdkCenter.firebaseTrackEvent("levelup", "{\"level\":7}");
        // The Firebase Bundle holds the number as a long, so 7 is read back with getLong.
        assertEquals(7L, last(FirebaseAnalytics.getInstance(app).loggedEvents).getValue().getLong("level"));
    }

    @Test
    public void eventScreenSendsOneEventToTheThreeTrackers() {
        EventActivity screen = Robolectric.buildActivity(EventActivity.class).setup().get();
        // Taken before the click so that an empty submit can be shown to track nothing.
        int adjusted = Adjust.trackedEvents.size();
        click(screen, "Submit");
        // With no event type typed, the screen only shows this toast and sends no event.
        assertEquals("请填写事件类型", ShadowToast.getTextOfLatestToast());
        assertEquals(adjusted, Adjust.trackedEvents.size());

        // The fields are found by these ids as they stand: event type, then parameter key, then
        // its value.
        type(screen, R.id.gs_id_apple_login_icon, "levelup");
        type(screen, R.id.gs_id_account_item_icon, "level");
        type(screen, R.id.gs_id_account_item_text, "7");
        click(screen, "Submit");
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        // All three trackers get the value as the typed text "7", unlike the JSON path above,
        // which keeps numbers.
        assertEquals("7", last(Adjust.trackedEvents).partnerParameters.get("level"));
        assertEquals("levelup", last(Adjust.trackedEvents).eventToken);
        assertEquals("7", last(AppsFlyerLib.getInstance().loggedEvents).getValue().get("level"));
        assertEquals("7", last(FirebaseAnalytics.getInstance(app).loggedEvents).getValue().getString("level"));
        // Clear empties the typed fields; the event type field is checked as one of them.
        click(screen, "Clear");
        assertEquals("", ((EditText) screen.findViewById(R.id.gs_id_apple_login_icon)).getText().toString());
    }

    @Test
    public void queryOrderScreenPagesThroughOrdersThenShowsTheFailure() throws Exception {
        // signIn() gives the signed-in user, whose access key selects the server account the
        // screen will query.
        SdkServer.Account account = server.account(Map.of("access_key", signIn().getAccessKey()));
        for (int i = 1; i <= 3; i++) {
            // Three orders are added in this order, paid one second apart.
            account.orders.add(Map.of("order_no", "o" + i, "pay_time", String.valueOf(i * 1000)));
        }
        QueryOrderActivity screen = Robolectric.buildActivity(QueryOrderActivity.class).setup().get();
        TextView result = screen.findViewById(R.id.search_src_text);
        View next = screen.findViewById(R.id.none);
        // Page size 2, typed into R.id.normal: three orders give a full first page and a last page
        // of one.
        type(screen, R.id.normal, "2");
        click(screen, "Query history orders");
        // The query answers asynchronously. The next-page view R.id.none becoming visible marks
        // that a page arrived with more to follow.
        await(() -> next.getVisibility() == View.VISIBLE);
        // The result view shows the page as a JSON array, and o2 is its second element.
        assertEquals("o2", new JSONArray(result.getText().toString()).getJSONObject(1).getString("order_no"));

        // Next asks for the following page. It is the last page, so the view hides again and only
        // o3 remains.
        next.performClick();
        await(() -> next.getVisibility() == View.GONE);
        JSONArray last = new JSONArray(result.getText().toString());
        assertEquals(1, last.length());
        assertEquals("o3", last.getJSONObject(0).getString("order_no"));

        // With no saved user the query fails: the toast carries error_code 4001, and the result
        // view is emptied rather than keeping the old page.
        UserModel.getInstance().saveUser(null);
        click(screen, "Query history orders");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("查询失败:error_code=4001"));
        assertEquals("", result.getText().toString());
    }

    @Test
    public void queryOrderScreenTakesWholeDaysStartsANewRangeAtItsFirstPageAndLetsGoWhenClosed() throws Exception {
        SdkServer.Account account = server.account(Map.of("access_key", signIn().getAccessKey()));
        // Three orders, all in the month pickDate uses: noon on day 4, noon on day 5, and 18:00 on
        // day 5.
        Calendar paid = Calendar.getInstance();
        paid.set(2024, Calendar.JANUARY, 4, 12, 0);
        account.orders.add(Map.of("order_no", "o0", "pay_time", String.valueOf(paid.getTimeInMillis())));
        paid.set(Calendar.DAY_OF_MONTH, 5);
        account.orders.add(Map.of("order_no", "o1", "pay_time", String.valueOf(paid.getTimeInMillis())));
        // Only the hour changes, so o2 falls later on the same day as o1.
        paid.set(Calendar.HOUR_OF_DAY, 18);
        account.orders.add(Map.of("order_no", "o2", "pay_time", String.valueOf(paid.getTimeInMillis())));
        ActivityController<QueryOrderActivity> controller = Robolectric.buildActivity(QueryOrderActivity.class).setup();
        QueryOrderActivity screen = controller.get();
        TextView result = screen.findViewById(R.id.search_src_text);
        // With one order per page, the next view shows whether a second order matched.
        type(screen, R.id.normal, "1");
        // Start and end are both set to day 5. o1 at noon lands on page one, and next still shows
        // because o2 at 18:00 matches too, so the end covers the whole day. Day 4's o0 is outside
        // this range.
        pickDate(screen, R.id.notification_background, 5);
        pickDate(screen, R.id.never, 5);
        click(screen, "Query history orders");
        await(() -> screen.findViewById(R.id.none).getVisibility() == View.VISIBLE);
        assertEquals("o1", new JSONArray(result.getText().toString()).getJSONObject(0).getString("order_no"));

        // Moving the start to day 4 and querying again must begin at the first page of the new
        // range, where o0 now appears, and not continue from the old range's next page.
        pickDate(screen, R.id.notification_background, 4);
        click(screen, "Query history orders");
        await(() -> result.getText().toString().contains("o0"));

        // Closing the screen runs its whole teardown. The SDK's private mCallback, read by
        // reflection, must then be of class MyCallback, as set in setUp.
        controller.pause().stop().destroy();
        Field callback = GameSDKImpl.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        assertSame(MyCallback.class, callback.get(GameSDKImpl.getInstance()).getClass());
    }

    @Test
    public void afterTheOrdersScreenOpensEachLoginReachesUnityOnce() throws Exception {
        // Two order screens are opened in turn, yet the login below must reach Unity exactly once,
        // not once per screen.
        Robolectric.buildActivity(QueryOrderActivity.class).setup();
        Robolectric.buildActivity(QueryOrderActivity.class).setup();
        String uid = signIn().getUid();
        GameSDK.getInstance().login();
        // welcome() and agree() from TestSupport carry the login through the welcome screen and
        // the terms.
        welcome();
        agree();
        assertEquals(uid, new JSONObject(unity("login", 10010)).getString("uid"));
        assertEquals(1, UnityPlayer.sentMessages.size());
    }

    @Test
    public void questionScreenNeedsRoleAndServerThenOpensTheQuestionnaire() {
        QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        // With nothing typed, the role id is asked for first, in a toast.
        click(screen, "Open the questionnaire");
        assertEquals("请先填写cp_role_id", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.level_middle, "r1");
        click(screen, "Open the questionnaire");
        assertEquals("请先填写cp_server_id", ShadowToast.getTextOfLatestToast());
        // No activity starts while either field is missing.
        assertNull(shadowOf(app).getNextStartedActivity());
        type(screen, R.id.notification_background, "s1");
        click(screen, "Open the questionnaire");
        // The questionnaire address is the gs_string_questionnaire_url resource with role_id and
        // server_id appended as a query.
        assertEquals(string("gs_string_questionnaire_url") + "?role_id=r1&server_id=s1", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void agreementScreenNeedsAnAreaThenOpensBothPages() {
        AgreementAndPrivacyActivity screen = Robolectric.buildActivity(AgreementAndPrivacyActivity.class).setup().get();
        click(screen, "Open the user agreement");
        assertEquals("请先填写区服信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The area is typed into the field with id gs_delete_account_ok, as it stands.
        type(screen, R.id.gs_delete_account_ok, "3");
        click(screen, "Open the user agreement");
        Intent page = shadowOf(app).getNextStartedActivity();
        // Both pages open as ACTION_VIEW intents on the resource URL, with ?area= followed by the
        // typed area.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(string("gs_string_user_agreement_url") + "?area=3", page.getDataString());
        click(screen, "Open the privacy policy");
        assertEquals(string("gs_string_privacy_policy_url") + "?area=3", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** The data of the last message Unity was sent, after checking its target, type and code. */
    private static String unity(String type, int code) throws Exception {
        // Every callback goes to the same game object and method. The callback type and code ride
        // inside the JSON message, with the result itself as a string under data.
        UnityPlayer.Message sent = last(UnityPlayer.sentMessages);
        assertEquals("__GlobalSDK(Singleton)", sent.gameObject);
        assertEquals("OnGSCSdkCallback", sent.method);
        JSONObject message = new JSONObject(sent.message);
        assertEquals(type, message.getString("callbackType"));
        assertEquals(code, message.getInt("code"));
        return message.getString("data");
    }

    /** The picker GSCSdkCenter started answers the game with an image, or is cancelled. */
    private static void pick(Activity game, int result) {
        // Takes the start-for-result that the share call made, so the test fails if no picker was
        // started.
        Intent picker = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // A RESULT_OK answer carries an image Uri as its data, while any other result carries no
        // Intent at all.
        shadowOf(game).receiveResult(picker, result, result == Activity.RESULT_OK ? new Intent().setData(Uri.parse("content://pics/1")) : null);
        // Idling the main looper runs what the result posted, so the Unity message is present when
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player picks a day of January 2024 in the date field's picker. */
    private static void pickDate(Activity screen, int field, int day) {
        // Qualified because the local click(Activity, String) hides every click imported
        // statically from TestSupport.
        TestSupport.click(screen.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only the day varies; the year and month are the same for every pick.
        picker.updateDate(2024, Calendar.JANUARY, day);
        TestSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list, so a check on a message that was never sent fails here.
        return list.get(list.size() - 1);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the screen's button with this label, as a player would. */
    private static void click(Activity screen, String label) {
        // Searches the whole window from the decor view, so the button is found wherever the
        // layout puts it.
        Button button = find(screen.getWindow().getDecorView(), label);
        // performClick returns true only when a click listener ran, so a button with no handler
        // fails here, with its label as the message.
        assertTrue(label, button != null && button.performClick());
        // Runs the work the click posted to the main looper before the test checks toasts or
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button find(View view, String label) {
        // contentEquals compares the label against the button's CharSequence text without
        // converting it first.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Searches depth-first over the children in order, and the first match wins, so of two
        // buttons with one label, the earlier in the tree is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        // Null for a leaf that is not a Button, or for a group with no match.
        return null;
    }
}
