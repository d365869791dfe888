// Stand-in for AIHelp's customer-service SDK (net.aihelp.init.AIHelpSupport), which is not served.
// AIHelp's service is not reached: init succeeds once app key, domain and app id are all given;
// showAllFAQSections records the page it would open (the FAQ settings and the current user) in
// shownFaqConfig and shownUserConfig; the unread count is what unreadMessageCount holds, which a
// test may set. All of it is static, as AIHelp's SDK is.
package net.aihelp.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

public final class AIHelpSupport {
    private static final String TAG = "AIHelpSupport";

    /** The user's unread message count, reported when polling starts; a test sets it. */
    public static volatile int unreadMessageCount;
    /** The FAQ settings of the last page opened, or null. */
    public static volatile FaqConfig shownFaqConfig;
    /** The user the last page was opened for, or null. */
    public static volatile UserConfig shownUserConfig;

    private static volatile boolean initCalled;
    private static volatile boolean initialized;
    private static volatile UserConfig userConfig;
    private static OnAIHelpInitializedCallback initializedCallback;

    public static void init(Context context, String appKey, String domain, String appId) {
        initialized = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(domain) && !TextUtils.isEmpty(appId);
        initCalled = true;
        if (initializedCallback != null) {
            report(initializedCallback);
        }
    }

    /** A callback set after init hears its outcome at once. */
    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
        if (initCalled) {
            report(callback);
        }
    }

    private static void report(OnAIHelpInitializedCallback callback) {
        callback.onAIHelpInitialized(initialized, initialized ? "" : "app key, domain and app id are required");
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void resetUserInfo() {
        userConfig = null;
    }

    public static void showAllFAQSections(FaqConfig config) {
        if (!initialized) {
            Log.w(TAG, "showAllFAQSections before a successful init");
            return;
        }
        shownUserConfig = userConfig;
        shownFaqConfig = config;
    }

    public static void startUnreadMessageCountPolling(OnMessageCountArrivedCallback callback) {
        if (initialized) {
            callback.onMessageCountArrived(unreadMessageCount);
        }
    }
}
