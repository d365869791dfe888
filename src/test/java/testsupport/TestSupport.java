package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;
import com.gs.android.menu.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/** What the tests share: the server stand-in, waiting on the main looper, taps and recorded listeners. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The arguments of the last call of each listener method, by name. */
    public static final class Heard extends ConcurrentHashMap<String, Object[]> {
        /** A listener of this type that records each call under prefix + the method's name. */
        public <T> T listener(Class<T> type, String prefix) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                put(prefix + method.getName(), args == null ? new Object[0] : args);
                return null;
            }));
        }

        public GSCallback callback() {
            return listener(GSCallback.class, "");
        }

        /** Waits for a call of the method and gives its arguments. */
        public Object[] of(String method) {
            await(() -> containsKey(method));
            return get(method);
        }
    }

    /** The server stand-in with its switches off, the hosts pointed at it, and nobody logged in. */
    public static SdkServer startServer() {
        SdkServer server = SdkServer.start();
        server.newAccountsRevoked = server.challengeSignIns = false;
        Host.loginHost = Host.payHost = server.address();
        UserModel.getInstance().saveUser(null);
        return server;
    }

    /** Runs the main looper until done, failing after 10 s. */
    public static void await(BooleanSupplier done) {
        await(done, Duration.ZERO);
    }

    /** The same, letting the looper's clock run on by step each time. */
    public static void await(BooleanSupplier done, Duration step) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until no thread of a plain scheduled executor holds a delayed task: the ProductConsumer
     * that each init schedules 3 s on has run (and found what the billing stand-in held then).
     */
    public static void awaitScheduledTasks() {
        await(() -> Thread.getAllStackTraces().entrySet().stream().allMatch(t -> {
            String stack = Arrays.toString(t.getValue());
            return !t.getKey().getName().startsWith("pool-") || !stack.contains("ScheduledThreadPoolExecutor")
                    || t.getKey().getState() == Thread.State.WAITING && stack.contains("DelayedWorkQueue.take");
        }));
    }

    /** Taps the view and runs what it posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int id(String name) {
        return ResourceUtil.getId(RuntimeEnvironment.getApplication(), name);
    }

    public static String string(String name) {
        return ResourceUtil.getString(RuntimeEnvironment.getApplication(), name);
    }

    /** The login agreement (or game terms) dialog, once it shows. */
    public static LoginAgreementPrivacyPolicyTipDialog dialog() {
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginAgreementPrivacyPolicyTipDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (LoginAgreementPrivacyPolicyTipDialog) ShadowDialog.getLatestDialog();
    }

    /** The player agrees in that dialog. */
    public static void agree() {
        click(dialog().findViewById(id("gs_id_bt_agree")));
    }

    /** The WelcomeActivity that a login started. */
    public static WelcomeActivity welcome() {
        return Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The user the server stand-in at Host.loginHost answers this request with. */
    public static User call(String path, String... keysAndValues) {
        ParamsBuilder params = ParamsBuilder.builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.newParam(keysAndValues[i], keysAndValues[i + 1]);
        }
        User[] user = new User[1];
        NetworkUtil.execute(Host.loginHost, path, params.build(), new SimpleHttpCallback<User>(User.class) {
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
        return user[0];
    }

    /** A tourist signed in by the server and saved, as the login screen leaves it. */
    public static User signIn() {
        User user = call("/gapi/client/tourist.login");
        user.setLoginType(3);
        UserModel.getInstance().saveUser(user);
        return user;
    }
}
