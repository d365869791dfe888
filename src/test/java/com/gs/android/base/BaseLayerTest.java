/*
 * Robolectric tests of the SDK's base layer against a local SdkServer: syncing the account type
 * after a login, the agreement and privacy dialog, styleable lookups and NetworkUtil failure
 * reporting. setUp sets the application context the SDK loads resources from and starts the
 * server. It also registers a global callback that collects every login-success Bundle into
 * logins, which the sync tests read after the player agrees. The request and open helpers turn
 * asynchronous or click-driven results into plain return values.
 */
package com.gs.android.base;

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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.usercenterlib.service.SyncUserTypeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Bundle> logins = new ArrayList<>();
    private SdkServer server;
    private Activity activity;

    @Before
    public void setUp() {
        // Set first because the SDK reads resources and preferences through this static context.
        SDKLoader.applicationContext = app;
        server = startServer();
        // Only login-success events are kept. They arrive only after the agreement, so an empty
        // list before agree() proves the ordering.
        GlobalCallbackManager.getInstance().setCallback((event, data) -> {
            if (event.equals("callback_login_success")) {
                logins.add(data);
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void syncUserTypeSavesTheAccountTypeThenEndsInTheAgreement() {
        // A third-party login with channel type 4; the local type is then set to 3 so the sync
        // visibly replaces it with the server's 5.
        User user = call("/gapi/client/sns.login", "channel_type", "4", "third_access_token", "apple-1");
        user.setLoginType(3);
        UserModel.getInstance().saveUser(user);

        SyncUserTypeHelper.INSTANCE.syncUserType(user.getAccessKey(), activity, true, false);
        // The sync ends by showing the agreement dialog, and the login is not reported until the
        // player agrees.
        dialog();
        assertTrue(logins.isEmpty());
        agree();

        assertEquals(5, UserModel.getInstance().getUser().getLoginType());
        assertEquals(1, logins.size());
        assertEquals(5, logins.get(0).getInt("login_type"));
        assertEquals(user.getUid(), logins.get(0).getString("uid"));
        // is_tourist is false here because the account came from a third-party login, unlike the
        // tourist login below.
        assertFalse(logins.get(0).getBoolean("is_tourist"));
    }

    @Test
    public void aFailedSyncKeepsTheTypeAndStillEndsTheLogin() {
        User user = call("/gapi/client/tourist.login");
        user.setLoginType(9);
        UserModel.getInstance().saveUser(user);

        // An unknown access key makes the sync fail. The locally saved type 9 stays, and the login
        // is still reported after agreement.
        SyncUserTypeHelper.INSTANCE.syncUserType("no-such-key", activity, true, false);
        agree();
        assertEquals(9, UserModel.getInstance().getUser().getLoginType());
        assertEquals(1, logins.size());
        assertEquals(9, logins.get(0).getInt("login_type"));
        assertTrue(logins.get(0).getBoolean("is_tourist"));
    }

    @Test
    public void agreementDialogAgreesRefusesAndLinksThePages() {
        int[] agreed = {0};
        // A null text makes the dialog build its default text, which holds both the agreement and
        // the privacy policy links.
        LoginAgreementPrivacyPolicyTipDialog refused = new LoginAgreementPrivacyPolicyTipDialog(activity, null, "2");
        refused.setAgreeListener(() -> agreed[0]++);
        refused.show();
        // Refusing closes the dialog without calling the agree listener, so the count stays 0.
        click(refused.findViewById(id("gs_id_bt_refuse")));
        assertFalse(refused.isShowing());
        assertEquals(0, agreed[0]);

        LoginAgreementPrivacyPolicyTipDialog dialog = new LoginAgreementPrivacyPolicyTipDialog(activity, null, "2");
        dialog.setAgreeListener(() -> agreed[0]++);
        dialog.show();
        TextView text = dialog.findViewById(id("gs_tv_agree_protocol"));
        assertEquals(string("gs_string_user_agreement_url"), open(text, "gs_string_user_agreement"));
        assertEquals(string("gs_string_privacy_policy_url"), open(text, "gs_string_privacy_policy"));

        click(dialog.findViewById(id("gs_id_bt_agree")));
        assertFalse(dialog.isShowing());
        assertEquals(1, agreed[0]);

        // A full text without the privacy policy's label shows with the agreement's link alone.
        LoginAgreementPrivacyPolicyTipDialog partial = new LoginAgreementPrivacyPolicyTipDialog(activity,
                "Please read the " + string("gs_string_user_agreement"), "2");
        partial.show();
        TextView partialText = partial.findViewById(id("gs_tv_agree_protocol"));
        // Exactly one link span exists because only the agreement's label appears in the given
        // text.
        assertEquals(1, ((Spanned) partialText.getText()).getSpans(0, partialText.length(), ClickableSpan.class).length);
        assertEquals(string("gs_string_user_agreement_url"), open(partialText, "gs_string_user_agreement"));
    }

    @Test
    public void styleableIdsAreTheIndexesInRStyleable() {
        assertEquals(com.calsaro.heglgp.R.styleable.FontFamily_fontProviderCerts,
                ResourceUtil.getStyleableId(app, "FontFamily_fontProviderCerts"));
        // A name absent from R.styleable gives 0 instead of throwing.
        assertEquals(0, ResourceUtil.getStyleableId(app, "NoSuchStyleable_attr"));
    }

    @Test
    public void failedAnswersAndSilentServersReachOnRequestFailed() throws Exception {
        // The server answers with failure code 800011 plus extra fields. The callback's data map
        // carries those fields but not the code itself.
        server.on("/test/revoked", params -> {
            Map<String, Object> answer = SdkServer.fail(800011, "revoked");
            answer.put("uid", params.get("uid"));
            answer.put("access_key", "k1");
            return answer;
        });
        Object[] failed = request(server.address(), "/test/revoked");
        assertEquals(800011, failed[0]);
        assertEquals("revoked", failed[1]);
        Map<?, ?> data = (Map<?, ?>) failed[2];
        // "42" is the uid that request always sends, echoed back by the handler.
        assertEquals("42", data.get("uid"));
        assertEquals("k1", data.get("access_key"));
        assertFalse(data.containsKey("code"));

        int closed;
        // Binding port 0 picks a free port; closing the socket at the end of the try leaves that
        // port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        failed = request("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed, "/gapi/client/login");
        // A connection that cannot be made reports -9999 with no data map.
        assertEquals(-9999, failed[0]);
        assertNull(failed[2]);
    }

    /** Runs a request as the screens do (results on the main thread) and gives what failed. */
    private Object[] request(String host, String path) {
        // Slots 0 to 2 hold the failure's code, message and data; slot 3 records whether success
        // ran and that onFinish ran.
        Object[] failed = new Object[4];
        NetworkUtil.execute(host, path, ParamsBuilder.builder().newParam("uid", "42").build(),
                new SimpleHttpCallback<User>(User.class, activity) {
                    @Override
                    public void onRequestSuccess(User result) {
                        failed[3] = "succeeded";
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        failed[0] = code;
                        failed[1] = message;
                        failed[2] = data;
                    }

                    @Override
                    public void onFinish() {
                        // onFinish keeps an earlier "succeeded" mark, so a result of "finished"
                        // proves the request failed and still finished.
                        failed[3] = failed[3] == null ? "finished" : failed[3];
                    }
                });
        await(() -> failed[3] != null);
        assertEquals("finished", failed[3]);
        return failed;
    }

    /** Taps the link on the label and gives the address of the page it opened. */
    private String open(TextView text, String label) {
        // Looks up the span at the label's first character, so each label must appear in the text
        // and carry exactly one link.
        int at = text.getText().toString().indexOf(string(label));
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        // The link opens the page as an ACTION_VIEW intent, and its data string is the page
        // address compared with the URL resources.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page.getDataString();
    }
}
