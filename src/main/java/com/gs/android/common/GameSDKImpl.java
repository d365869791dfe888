/*
 * Holds the game's activity, one result callback and the game's extra info. It turns each public
 * call into one of: a router navigation, a form request through NetworkUtil, a Google Play billing
 * flow, or a call into AIHelp, tracking or share libraries. Most outcomes reach the game through
 * dispatch, while recaptcha, archives and fetchUserMessages answer their own callbacks. init
 * stores the application context that prefs, UserModel and resource lookups read, and installs
 * onSdkEvent as the GlobalCallbackManager listener. Persistent flags (terms agreed, night push,
 * device id) live in the gs_sdk preferences, and the user lives in UserModel.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.aihelplib.AIHelpManager;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.constant.ErrorCode;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.service.AiHelpService;
import com.gs.android.base.service.GooglePayService;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.utils.CommonUtils;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.googlepaylib.GooglePayServiceImpl;
import com.gs.android.pay.GpPayType;
import com.gs.android.usercenterlib.UserCenterActivity;
import com.gs.android.usercenterlib.UserCenterBindSuccessActivity;
import com.gs.android.usercenterlib.model.UserDetail;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.gson.Gson;

/**
 * What GameSDK forwards to. Every result goes to one GSCallback: init's, or the one last given to
 * addCallback (see dispatch); the SDK's internal events (GlobalCallbackManager) are turned into
 * those calls here.
 */
public class GameSDKImpl {
    private static final String TAG = "GameSDKImpl";
    /**
     * Holds this class's own flags, kept apart from UserModel's gs_user file.
     */
    private static final String PREFS = "gs_sdk";
    private static final String GAME_TERMS_AGREED = "game_terms_agreed";
    private static final String NIGHT_PUSH = "night_push_enabled";
    private static final String UDID = "udid";
    /**
     * Looked up through Router by pushAuthService each time; callers check the result for null
     * before using it.
     */
    private static final String PUSH_AUTH_SERVICE = "/pushauthlib/pushAuthService";
    /**
     * Handled in onSdkEvent by calling startPushDefault.
     */
    private static final String EVENT_PUSH_AUTH_DIALOG = "callback_push_authdialog";

    /**
     * volatile, so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile GameSDKImpl sInstance;

    /**
     * Replaced, never added to, by init and addCallback. It is null before init.
     */
    private GSCallback mCallback;
    /** The game's activity: the one given to init, then the one last brought online. */
    private Activity mActivity;
    /**
     * Always a private copy (see setGameExtraInfo), read by csCustomData.
     */
    private Map<String, String> mGameExtraInfo = new HashMap<>();

    /** One GSCallback call, made on the current callback by dispatch. */
    public interface CallbackCall {
        void call(GSCallback callback);
    }

    public static GameSDKImpl getInstance() {
        if (sInstance == null) {
            synchronized (GameSDKImpl.class) {
                if (sInstance == null) {
                    sInstance = new GameSDKImpl();
                }
            }
        }
        return sInstance;
    }

    /** Reports a result to the current callback. */
    private void dispatch(CallbackCall call) {
        // With no callback set, results are dropped, not queued for a later addCallback.
        if (mCallback != null) {
            call.call(mCallback);
        }
    }

    /** The game's current activity, for the calls that show something over it. */
    public Activity getActivity() {
        return mActivity;
    }

    public void init(Activity activity, String appId, String appKey, String channelId, String assistantToken, GSCallback callback) {
        mActivity = activity;
        mCallback = callback;
        Context context = activity.getApplicationContext();
        // Stored before the other steps, so that UserModel and prefs() can find a context; before
        // this they see null.
        SDKLoader.applicationContext = context;
        GameModel.setAppId(appId);
        Router.init(context);
        ToastUtils.init(context);
        // A second init replaces this listener rather than adding another.
        GlobalCallbackManager.getInstance().setCallback(this::onSdkEvent);
        AiHelpService.INSTANCE.init(activity);
        GooglePayService.INSTANCE.start(activity);
    }

    /** The callback takes the place of the one results went to, so each result is heard once. */
    public void addCallback(GSCallback callback) {
        mCallback = callback;
    }

    /**
     * Maps each known event name to one callback method, reading its fields from the Bundle by
     * fixed keys. Unknown events are only logged. data must be non-null for any event whose fields
     * are read.
     */
    private void onSdkEvent(String event, Bundle data) {
        LogUtils.d(TAG, "event " + event);
        if (AgreementTask.EVENT_LOGIN.equals(event)) {
            // The login is reported before the push permission check, so the game hears
            // onLoginSuccess first.
            dispatch(callback -> callback.onLoginSuccess(data));
            IPushAuthService push = pushAuthService();
            if (push != null) {
                push.checkPopAuthDialog();
            }
        } else if (AgreementTask.EVENT_LOGIN_FAILURE.equals(event)) {
            // Missing keys read as 0 and null, Bundle's defaults.
            dispatch(callback -> callback.onLoginFailure(data.getInt("code"), data.getString("message")));
        } else if (EVENT_PUSH_AUTH_DIALOG.equals(event)) {
            IPushAuthService push = pushAuthService();
            if (push != null) {
                push.startPushDefault();
            }
        } else if (UserCenterActivity.EVENT_SWITCH_ACCOUNT.equals(event)) {
            // A switch request from the user center clears the user and reopens login, exactly
            // like the public switchAccount.
            switchAccount();
        } else if (UserCenterActivity.EVENT_CLOSED.equals(event)) {
            // FOR_LOGIN reads false when absent, since getBoolean defaults to false.
            dispatch(callback -> callback.onUserCenterClosed(data.getBoolean(UserCenterActivity.FOR_LOGIN)));
        } else if (UserCenterBindSuccessActivity.EVENT_USER_UPGRADE.equals(event)) {
            dispatch(callback -> callback.onUserUpgrade(data));
        } else if (GooglePayServiceImpl.EVENT_QUERY_EXCHANGE_SUCCESS.equals(event)) {
            dispatch(callback -> callback.onQueryExchangeProductsSuccess(data.getStringArrayList("products")));
        } else if (GooglePayServiceImpl.EVENT_QUERY_EXCHANGE_FAILURE.equals(event)) {
            dispatch(callback -> callback.onQueryExchangeProductsFailure(data.getInt("code"), data.getString("message")));
        } else if (GooglePayServiceImpl.EVENT_RECEIVE_EXCHANGE_SUCCESS.equals(event)) {
            dispatch(callback -> callback.onReceiveExchangeProductSuccess(data.getString("product_id"),
                    data.getString("out_trade_no"), data.getString("order_no")));
        } else if (GooglePayServiceImpl.EVENT_RECEIVE_EXCHANGE_FAILURE.equals(event)) {
            dispatch(callback -> callback.onReceiveExchangeProductFailure(data.getInt("code"), data.getString("message")));
        }
    }

    public void showGameTerms() {
        final SharedPreferences prefs = prefs();
        // Once agreed, the game gets onGameTermsIgnore with no UI. AgreementTask is handed these
        // same prefs and key, so it works with the flag read here.
        if (prefs.getBoolean(GAME_TERMS_AGREED, false)) {
            dispatch(GSCallback::onGameTermsIgnore);
            return;
        }
        // Copied to a local so a later appOnline or appDestroy can't change which activity the
        // terms appear over. It must not be null here.
        final Activity activity = mActivity;
        // The success action reports the stored night push choice along with the agreement.
        activity.runOnUiThread(() -> AgreementTask.ask(activity, "0", prefs, GAME_TERMS_AGREED,
                () -> dispatch(callback -> callback.onGameTermsSuccess(getNightPushEnabled())),
                () -> {
                    // The refusal text is looked up only when the player refuses, and is sent with
                    // ErrorCodeNegative15.
                    String message = ResourceUtil.getString(activity, "gs_string_game_terms_refused");
                    dispatch(callback -> callback.onGameTermsRefuse(ErrorCode.ErrorCodeNegative15, message));
                }));
    }

    public void login() {
        // Navigation only; nothing is dispatched from here.
        Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
    }

    public boolean isLogin() {
        User user = UserModel.getInstance().getUser();
        // A stored user with an empty access key counts as logged out.
        return user != null && !TextUtils.isEmpty(user.getAccessKey());
    }

    public void logout() {
        // Results arrive on the main thread. Local state is cleared on both success and failure,
        // so the game always gets onLogout.
        NetworkUtil.execute(Host.loginHost, NetPath.LOG_OUT, userParams().build(), true, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> result) {
                loggedOut();
            }

            @Override
            public void onRequestFailed(int code, String message) {
                LogUtils.e(TAG, "logout: " + code + " " + message);
                loggedOut();
            }
        });
    }

    /**
     * Clears the stored user before telling AIHelp and the game, so an isLogin called inside
     * onLogout already reads false.
     */
    private void loggedOut() {
        UserModel.getInstance().saveUser(null);
        AiHelpService.INSTANCE.resetUserInfo();
        dispatch(GSCallback::onLogout);
    }

    /**
     * Unlike logout, this sends no request. The user is dropped locally, the game hears
     * onSwitchAccount, and then the login screen opens.
     */
    public void switchAccount() {
        UserModel.getInstance().saveUser(null);
        dispatch(GSCallback::onSwitchAccount);
        login();
    }

    public void userInfo() {
        // The application context sends results to the main thread. No progress dialog appears,
        // since that context is not an Activity.
        NetworkUtil.execute(Host.loginHost, NetPath.USER_DETAIL, userParams().build(),
                new SimpleHttpCallback<UserDetail>(UserDetail.class, SDKLoader.applicationContext) {
                    @Override
                    public void onRequestSuccess(UserDetail detail) {
                        // The base bundle comes from the stored user; the server's email, tel and
                        // is_tourist are added on top.
                        Bundle bundle = AgreementTask.userBundle(UserModel.getInstance().getUser());
                        bundle.putString("email", detail.getEmail());
                        bundle.putString("tel", detail.getTel());
                        bundle.putBoolean("is_tourist", detail.isTourist());
                        dispatch(callback -> callback.onGetUserInfoSuccess(bundle));
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        dispatch(callback -> callback.onGetUserInfoFailure(code, message));
                    }
                });
    }

    public void userCenter(String playerId, String serverId, String gameRoleId, String reserve) {
        userCenter();
    }

    public void userCenter() {
        Router.getInstance().build(UserCenterActivity.PATH).navigation();
    }

    public void notifyZone(String roleId, String serverId, String level, String vip, String reserve) {
        // The role is stored before the request, which is fire-and-forget. Null fields such as
        // reserve are dropped from the form.
        GameModel.setRoleId(roleId);
        post(NetPath.NOTIFY_ZONE, userParams().newParam("role_id", roleId).newParam("server_id", serverId)
                .newParam("level", level).newParam("vip", vip).newParam("reserve", reserve));
    }

    public void createRole(String roleName, String roleId, String serverId, String reserve) {
        // Stored before the request, so customerService's role name is current even if the request
        // fails.
        GameModel.setRoleId(roleId);
        GameModel.setRoleName(roleName);
        post(NetPath.CREATE_ROLE, userParams().newParam("role_name", roleName).newParam("role_id", roleId)
                .newParam("server_id", serverId).newParam("reserve", reserve));
    }

    public void queryHistoryOrders(long startTime, long endTime, int pageSize, String pageToken) {
        // Times and page size are sent as decimal text, and a null pageToken is left out of the
        // form.
        ParamsBuilder params = userParams().newParam("start_time", String.valueOf(startTime))
                .newParam("end_time", String.valueOf(endTime)).newParam("page_size", String.valueOf(pageSize))
                .newParam("page_token", pageToken);
        NetworkUtil.execute(Host.payHost, NetPath.HISTORY_ORDER, params.build(), true, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> result) {
                // orders is turned back into JSON text for the game. Numbers inside come out as
                // doubles, so 3 becomes 3.0, because they passed through the map form.
                String orders = new Gson().toJson(result.get("orders"));
                Object next = result.get("next_page_token");
                // A missing next_page_token becomes an empty string, not null.
                dispatch(callback -> callback.onQueryHistoryOrdersSuccess(orders, next == null ? "" : String.valueOf(next)));
            }

            @Override
            public void onRequestFailed(int code, String message) {
                dispatch(callback -> callback.onQueryHistoryOrdersFailure(code, message));
            }
        });
    }

    /** A device id made once and kept, so it stays the same across calls and restarts. */
    public String getUDID() {
        SharedPreferences prefs = prefs();
        // The first call creates a random UUID. apply updates the in-memory preferences at once,
        // so the next call reads the same id while the disk write is still pending.
        String udid = prefs.getString(UDID, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString(UDID, udid).apply();
        }
        return udid;
    }

    public boolean getNightPushEnabled() {
        // false until setNightPushEnabled stores a choice.
        return prefs().getBoolean(NIGHT_PUSH, false);
    }

    public void setNightPushEnabled(boolean enabled) {
        // Saved locally before it is sent. The choice travels as "1" or "0", and a null push token
        // is left out of the form.
        prefs().edit().putBoolean(NIGHT_PUSH, enabled).apply();
        post(NetPath.URL_NIGHT_PUSH_STATUS, userParams().newParam("enable_nighttime_push", enabled ? "1" : "0")
                .newParam("push_token", GameModel.getPushToken()));
    }

    public void setPushToken(String token) {
        GameModel.setPushToken(token);
    }

    public void setGameExtraInfo(Map<String, String> properties) {
        // A copy, so later changes to the game's map don't leak in. null resets it to empty.
        mGameExtraInfo = properties == null ? new HashMap<>() : new HashMap<>(properties);
    }

    public void appOnline(Activity activity) {
        // The latest game activity, used by terms, pay, exchange, customer service and recaptcha.
        mActivity = activity;
    }

    public void appOffline(Activity activity) {
        LogUtils.d(TAG, "offline " + activity);
    }

    public void appDestroy(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so destroying an older
        // activity leaves a newer one in place.
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    public void showUserAgreement(int area) {
        // The area is appended as a query parameter, so area 2 adds ?area=2 to the resource's
        // address.
        CommonUtils.openPage("gs_string_user_agreement_url", "area", String.valueOf(area));
    }

    public void showPrivacyPolicy(int area) {
        CommonUtils.openPage("gs_string_privacy_policy_url", "area", String.valueOf(area));
    }

    public void showNotice(String reserve) {
        // openPage sends a null reserve as an empty value.
        CommonUtils.openPage("gs_string_notice_url", "reserve", reserve);
    }

    public void questionnaire(String roleId, String serverId) {
        CommonUtils.openPage("gs_string_questionnaire_url", "role_id", roleId, "server_id", serverId);
    }

    public void appsflyerTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues);
    }

    public void adjustTrackEvent(String eventToken, Map<String, Object> partnerParameters, Map<String, String> callbackParameters) {
        AdjustEvent event = new AdjustEvent(eventToken);
        if (partnerParameters != null) {
            for (Map.Entry<String, Object> parameter : partnerParameters.entrySet()) {
                // Values are turned into text with String.valueOf, so 5 becomes "5" and null
                // becomes "null". Callback values are passed as given.
                event.addPartnerParameter(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
        }
        if (callbackParameters != null) {
            for (Map.Entry<String, String> parameter : callbackParameters.entrySet()) {
                event.addCallbackParameter(parameter.getKey(), parameter.getValue());
            }
        }
        Adjust.trackEvent(event);
    }

    public void firebaseTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Bundle params = new Bundle();
        if (eventValues != null) {
            for (Map.Entry<String, Object> entry : eventValues.entrySet()) {
                // Integer and Long go in as long, other numbers as double, and everything else,
                // null included, as text. For example, 3 becomes 3L, 2.5f becomes 2.5 and null
                // becomes "null".
                if (entry.getValue() instanceof Integer || entry.getValue() instanceof Long) {
                    params.putLong(entry.getKey(), ((Number) entry.getValue()).longValue());
                } else if (entry.getValue() instanceof Number) {
                    params.putDouble(entry.getKey(), ((Number) entry.getValue()).doubleValue());
                } else {
                    params.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }

    /** The current user's access key, the first parameter of every account request. */
    private static ParamsBuilder userParams() {
        User user = UserModel.getInstance().getUser();
        // With no user the value is null, and NetworkUtil omits it, so the request goes out
        // without an access key.
        return ParamsBuilder.builder().newParam("access_key", user == null ? null : user.getAccessKey());
    }

    /** A request whose answer the game is not told of: only logged. */
    private static void post(String path, ParamsBuilder params) {
        // Results stay on the network thread, since they are only logged.
        NetworkUtil.execute(Host.loginHost, path, params.build(), false, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> result) {
                LogUtils.d(TAG, path + " done");
            }

            @Override
            public void onRequestFailed(int code, String message) {
                LogUtils.e(TAG, path + ": " + code + " " + message);
            }
        });
    }

    private static SharedPreferences prefs() {
        // Reads SDKLoader.applicationContext directly, so it depends on init having run.
        return SDKLoader.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Pay and Google Play.

    /**
     * Places the order with the SDK server, buys the product on Google Play with the order number
     * as the purchase's obfuscated profile id, has the server verify the purchase, then consumes
     * it (in-app) or acknowledges it (subscription): onPaySuccess(extInfo, order number), or
     * onPayFailure. A purchase left unverified or unconsumed is retried by the pay provider's start.
     */
    public void pay(String productId, String productName, String price, String roleId, String serverId, String extInfo, GpPayType payType) {
        User user = UserModel.getInstance().getUser();
        // Fails before any request when no user with a uid is stored.
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            payFailed(ErrorCode.ErrorCode4001, ResourceUtil.getString(SDKLoader.applicationContext, "gs_string_user_not_login_or_login_timeout"));
            return;
        }
        final String skuType = skuType(payType);
        // pay_type carries the Play SKU type string, not the enum.
        ParamsBuilder params = userParams().newParam("product_id", productId).newParam("product_name", productName)
                .newParam("price", price).newParam("role_id", roleId).newParam("server_id", serverId)
                .newParam("ext_info", extInfo).newParam("pay_type", skuType);
        // Results arrive on the main thread. Any refusal from the server becomes ErrorCode8000
        // with the server's message, whatever the server's own code was.
        NetworkUtil.execute(Host.payHost, NetPath.ADD_ORDER, params.build(), true, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> result) {
                // The server's order_no ties the Play purchase to this order. extInfo fills the
                // purchase's outTradeNo, which is why onPaySuccess receives it first.
                new GooglePurchase(user, productId, skuType, extInfo, (String) result.get("order_no")).start();
            }

            @Override
            public void onRequestFailed(int code, String message) {
                payFailed(ErrorCode.ErrorCode8000, message);
            }
        });
    }

    private static String skuType(GpPayType payType) {
        // SUBS maps to subs; anything else, null included, maps to inapp.
        return payType == GpPayType.SUBS ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
    }

    private void payFailed(int code, String message) {
        dispatch(callback -> callback.onPayFailure(code, message));
    }

    /** One placed order's way through Google Play: product details, purchase, verification, consumption. */
    private class GooglePurchase implements PurchasesUpdatedListener, BillingClientStateListener {
        private final User mUser;
        private final String mProductId;
        private final String mSkuType;
        private final String mOutTradeNo;
        private final String mOrderNo;
        /**
         * Taken from mActivity when the purchase is created, so the billing flow and text lookups
         * keep using that activity even if the game's activity changes later.
         */
        private final Activity mPayActivity = mActivity;
        private final BillingClient mClient;

        GooglePurchase(User user, String productId, String skuType, String outTradeNo, String orderNo) {
            mUser = user;
            mProductId = productId;
            mSkuType = skuType;
            mOutTradeNo = outTradeNo;
            mOrderNo = orderNo;
            // Each purchase gets its own client, with itself as the purchase listener; succeed or
            // fail ends it.
            mClient = BillingClient.newBuilder(mPayActivity).enablePendingPurchases().setListener(this).build();
        }

        void start() {
            // The connection result arrives in onBillingSetupFinished.
            mClient.startConnection(this);
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                fail(ErrorCode.ErrorCode9003, billingResult.getDebugMessage());
                return;
            }
            // Queries only this one product, with the order's SKU type.
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(mProductId)).setType(mSkuType).build();
            mClient.querySkuDetailsAsync(params, (result, list) -> {
                // A Play error, a null list or an empty list is each reported as product not found
                // (ErrorCode800011).
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                    fail(ErrorCode.ErrorCode800011, ResourceUtil.getString(mPayActivity, "gs_string_product_not_found"));
                    return;
                }
                // Carries the uid and the order number on the purchase, so onPurchasesUpdated can
                // find it by its profile id.
                BillingFlowParams flow = BillingFlowParams.newBuilder().setSkuDetails(list.get(0))
                        .setObfuscatedAccountId(mUser.getUid()).setObfuscatedProfileId(mOrderNo).build();
                BillingResult launched = mClient.launchBillingFlow(mPayActivity, flow);
                // Only a failed launch is reported here; a launched flow reports later through
                // onPurchasesUpdated.
                if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    fail(ErrorCode.ErrorCode9003, launched.getDebugMessage());
                }
            });
        }

        @Override
        public void onBillingServiceDisconnected() {
            // A disconnect at any step ends the order as a failure; nothing here reconnects.
            fail(ErrorCode.ErrorCode9003, ResourceUtil.getString(mPayActivity, "gs_string_google_service_error"));
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // A cancel or any other non-OK code, or a null list, is reported as ErrorCode9002 with
            // Play's debug message.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
                fail(ErrorCode.ErrorCode9002, billingResult.getDebugMessage());
                return;
            }
            for (Purchase purchase : purchases) {
                // Only the purchase carrying this order number is verified. Others in the list are
                // ignored, and if none matches the order fails with 9003.
                if (mOrderNo.equals(purchase.getAccountIdentifiers().getObfuscatedProfileId())) {
                    verify(purchase);
                    return;
                }
            }
            fail(ErrorCode.ErrorCode9003, ResourceUtil.getString(mPayActivity, "gs_string_google_service_error"));
        }

        private void verify(Purchase purchase) {
            // The purchase JSON is URL-decoded before sending, then FormBody encodes the form
            // values again. The signature is sent alongside it.
            ParamsBuilder params = userParams().newParam("google_data", Uri.decode(purchase.getOriginalJson()))
                    .newParam("google_sign", purchase.getSignature());
            NetworkUtil.execute(Host.payHost, NetPath.GOOGLE_PAY_VERIFY, params.build(), true, new BasicHttpCallback() {
                @Override
                public void onRequestSuccess(Map<String, Object> result) {
                    Object check = result.get("check_result");
                    // Success needs check_result to be a number equal to 0. Gson gives 0.0, whose
                    // intValue is 0. An absent or text value fails with ErrorCode9001.
                    if (!(check instanceof Number) || ((Number) check).intValue() != 0) {
                        fail(ErrorCode.ErrorCode9001, ResourceUtil.getString(mPayActivity, "gs_string_pay_verify_failed"));
                    } else if (BillingClient.SkuType.SUBS.equals(mSkuType)) {
                        // Subscriptions are acknowledged rather than consumed, so they stay owned.
                        mClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(), ack -> succeed());
                    } else {
                        // Consuming lets the same in-app product be bought again.
                        mClient.consumeAsync(ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(), (consumed, token) -> succeed());
                    }
                }

                @Override
                public void onRequestFailed(int code, String message) {
                    fail(code, message);
                }
            });
        }

        /**
         * Ends this purchase's client before reporting, so the client is not reused.
         */
        private void succeed() {
            mClient.endConnection();
            dispatch(callback -> callback.onPaySuccess(mOutTradeNo, mOrderNo));
        }

        /**
         * Every failure path ends the client as well, then reports through payFailed.
         */
        private void fail(int code, String message) {
            mClient.endConnection();
            payFailed(code, message);
        }
    }

    /**
     * The store's details of the given products, as SkuDetailsEntity items; products the store
     * does not know are left out, and when it knows none the query fails (800011).
     */
    public void queryProductSkuDetails(Context context, ArrayList<String> skuList, GpPayType payType) {
        // A one-off client used only for the details query; its purchase listener does nothing.
        final BillingClient client = BillingClient.newBuilder(context).enablePendingPurchases()
                .setListener((billingResult, purchases) -> {
                }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    // Setup errors report Play's own response code, unlike pay, which maps them to
                    // its ErrorCode values.
                    skuDetailsFailed(client, billingResult.getResponseCode(), billingResult.getDebugMessage());
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                        .setType(skuType(payType)).build();
                client.querySkuDetailsAsync(params, (result, list) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        skuDetailsFailed(client, result.getResponseCode(), result.getDebugMessage());
                    } else if (list == null || list.isEmpty()) {
                        // Only an empty answer uses ErrorCode800011; a Play error keeps Play's
                        // code.
                        skuDetailsFailed(client, ErrorCode.ErrorCode800011, ResourceUtil.getString(context, "gs_string_product_not_found"));
                    } else {
                        // Ended before converting, since nothing else is asked of this client.
                        client.endConnection();
                        ArrayList<SkuDetailsEntity> entities = new ArrayList<>();
                        for (SkuDetails details : list) {
                            // Each entry is read from Play's own JSON through SkuDetailsEntity's
                            // key mappings, so the list keeps Play's order.
                            entities.add(new Gson().fromJson(details.getOriginalJson(), SkuDetailsEntity.class));
                        }
                        dispatch(callback -> callback.queryProductSkuDetailsSuccess(entities));
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // SERVICE_DISCONNECTED is Play's code, reported with the generic service error
                // text.
                skuDetailsFailed(client, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                        ResourceUtil.getString(context, "gs_string_google_service_error"));
            }
        });
    }

    private void skuDetailsFailed(BillingClient client, int code, String message) {
        client.endConnection();
        dispatch(callback -> callback.queryProductSkuDetailsFail(code, message));
    }

    /** Opens Google Play's page for the subscription to this product. */
    public void manageSub(Activity activity, String subscribedId) {
        GooglePayService.INSTANCE.managerSub(activity, subscribedId);
    }

    /** The owned products not yet redeemed, through the pay provider (GlobalCallbackManager events). */
    public void queryExchangeProducts() {
        // Runs over the tracked game activity; the outcome reaches the game through onSdkEvent's
        // exchange events.
        GooglePayService.INSTANCE.queryExchangeProducts(mActivity);
    }

    /** Redeems an owned product through the pay provider; its answer comes back as an event. */
    public void receiveExchangeProduct(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo) {
        GooglePayService.INSTANCE.receiveExchangeProduct(mActivity, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
    }

    // Customer service, messages and share.

    /** The platforms of onShareSuccess and onShareFailure. */
    private static final int SHARE_FACEBOOK = 0;
    private static final int SHARE_TWITTER = 1;
    /** The server and level updateCSUserInfo was last given, for customerService(). */
    private String mCsServerId;
    /**
     * Both stay null until updateCSUserInfo runs.
     */
    private String mCsLevel;

    public void customerService(Activity activity, String openId, String roleId, String serverId, String extInfo) {
        // Passes the caller's ids straight to AIHelp, bypassing the stored role and server.
        AiHelpService.INSTANCE.showAllFAQSections(activity, openId, roleId, serverId, extInfo);
    }

    /** Opens the FAQ for the current user and the role and server last given. */
    public void customerService() {
        // Mixes sources: the uid from UserModel, the role name from GameModel, and the server and
        // level from updateCSUserInfo.
        AiHelpService.INSTANCE.showAllFAQSections(mActivity, csUserId(), GameModel.getRoleName(), mCsServerId, csCustomData());
    }

    public void updateCSUserInfo(String userLevel, String serverId, String roleId, String roleName) {
        GameModel.setRoleId(roleId);
        GameModel.setRoleName(roleName);
        mCsServerId = serverId;
        mCsLevel = userLevel;
        // Stores the values first so later customerService calls reuse them, then sends them to
        // AIHelp with the push token.
        AiHelpService.INSTANCE.updateUserInfo(csUserId(), roleName, serverId, csCustomData(), "", GameModel.getPushToken());
    }

    private static String csUserId() {
        User user = UserModel.getInstance().getUser();
        // null when no user is stored.
        return user == null ? null : user.getUid();
    }

    /** The game's extra info and the role's level, as AIHelp's custom data. */
    private String csCustomData() {
        // Copies the extra info so that adding the level leaves mGameExtraInfo unchanged. For
        // example, {"vip":"2"} with level 10 gives a JSON object with both vip and level.
        Map<String, String> data = new HashMap<>(mGameExtraInfo);
        if (mCsLevel != null) {
            data.put("level", mCsLevel);
        }
        return new Gson().toJson(data);
    }

    public void startUnreadMessageCountPolling(MessageCountArrivedCallback callback) {
        AiHelpService.INSTANCE.startUnreadMessageCountPolling(callback);
    }

    /** Whether unread customer-service messages wait for the current user: the first count answers. */
    public void fetchUserMessages(IUserMessagesCallback callback) {
        // Checks login first, then AIHelp's readiness. Each failure answers at once, without
        // polling.
        if (!isLogin()) {
            callback.onFailure(ErrorCode.ErrorCode4001, "no user is logged in");
            return;
        }
        if (!AIHelpManager.Companion.getInitSuccess()) {
            callback.onFailure(ErrorCode.ErrorCodeNegative9999, ResourceUtil.getString(SDKLoader.applicationContext, "gs_string_system_busy"));
            return;
        }
        // Polling can report many counts; the flag lets only the first through. For example,
        // counts 3 then 0 give a single onSuccess(true).
        AtomicBoolean answered = new AtomicBoolean();
        AiHelpService.INSTANCE.startUnreadMessageCountPolling(count -> {
            if (answered.compareAndSet(false, true)) {
                callback.onSuccess(count > 0);
            }
        });
    }

    public void facebookShare(Activity activity, String hashtag) {
        // The result reaches the game through facebookShareCallback, tagged SHARE_FACEBOOK.
        ShareApi.share(new ShareLinkContent.Builder().setHashtag(hashtag).build(), facebookShareCallback());
    }

    public void facebookShare(Activity activity, Uri image) {
        ShareApi.share(new SharePhotoContent.Builder().setImageUrl(image).build(), facebookShareCallback());
    }

    /**
     * A fresh callback for each share. Cancel maps to ErrorCodeNegative15 and errors to
     * ErrorCodeNegative9999, both tagged SHARE_FACEBOOK.
     */
    private FacebookCallback<Sharer.Result> facebookShareCallback() {
        return new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                dispatch(callback -> callback.onShareSuccess(SHARE_FACEBOOK, result.getPostId()));
            }

            @Override
            public void onCancel() {
                dispatch(callback -> callback.onShareFailure(SHARE_FACEBOOK, ErrorCode.ErrorCodeNegative15, "cancelled"));
            }

            @Override
            public void onError(FacebookException error) {
                dispatch(callback -> callback.onShareFailure(SHARE_FACEBOOK, ErrorCode.ErrorCodeNegative9999, error.getMessage()));
            }
        };
    }

    public void twitterShare(Activity activity, String text) {
        // Shares text alone by passing a null image.
        twitterShare(activity, text, null);
    }

    public void twitterShare(Activity activity, String text, Uri image) {
        new TweetComposer.Builder(activity).text(text).image(image).share(new com.twitter.sdk.android.core.Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
                // The tweet's numeric id is sent to the game as text.
                dispatch(callback -> callback.onShareSuccess(SHARE_TWITTER, String.valueOf(result.data.id)));
            }

            @Override
            public void failure(TwitterException exception) {
                dispatch(callback -> callback.onShareFailure(SHARE_TWITTER, ErrorCode.ErrorCodeNegative9999, exception.getMessage()));
            }
        });
    }

    // Push permission: asked once a login completes.

    private static IPushAuthService pushAuthService() {
        // Looked up by route on every call; callers check for null.
        return (IPushAuthService) Router.getInstance().build(PUSH_AUTH_SERVICE).navigation();
    }

    // Recaptcha and archives (the 9626 plug-in).

    /** The challenge named by scene, shown over the game's activity (the SDK's one kind of window). */
    public void recaptcha(String scene, RecaptchaWindType windType, RecaptchaResultCallBack callback) {
        // The scene itself becomes challenge_id, so confirming returns the scene as the ticket. A
        // null scene, or no tracked activity, makes RecaptchaManager fail at once.
        Map<String, Object> challenge = new HashMap<>();
        challenge.put("challenge_id", scene);
        RecaptchaManager.recaptcha(mActivity, challenge, callback);
    }

    /** The manager's content: the user's archives, as fetchArchiveInfo gives them. */
    public void openArchiveManager(Activity activity, String gameId, String roleId, long userLevel, GSGameSdkCallbackListener callback) {
        fetchArchiveInfo(activity, callback);
    }

    /** The user's archives, a JSON array under "archives". */
    public void fetchArchiveInfo(Activity activity, GSGameSdkCallbackListener callback) {
        // Sends only the access key.
        archiveRequest("list", userParams(), callback);
    }

    public void uploadArchive(Activity activity, String archiveIconUrl, String archiveId, long archiveTimestamp, String archiveName, GSGameSdkCallbackListener callback) {
        archiveRequest("upload", userParams().newParam("archive_id", archiveId).newParam("name", archiveName)
                .newParam("icon_url", archiveIconUrl).newParam("timestamp", String.valueOf(archiveTimestamp)), callback);
    }

    public void downloadArchive(Activity activity, String iconUrl, String archiveId, GSGameSdkCallbackListener callback) {
        archiveRequest("download", userParams().newParam("archive_id", archiveId), callback);
    }

    public void deleteArchive(Activity activity, String archiveId, GSGameSdkCallbackListener callback) {
        archiveRequest("delete", userParams().newParam("archive_id", archiveId), callback);
    }

    /** An archive request to the server; each field of its answer reaches the callback as text. */
    private static void archiveRequest(String action, ParamsBuilder params, GSGameSdkCallbackListener callback) {
        // The path is built from the action, so "upload" gives /gapi/client/archive.upload on the
        // login host. Results arrive on the main thread.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/archive." + action, params.build(), true, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> result) {
                Bundle data = new Bundle();
                for (Map.Entry<String, Object> field : result.entrySet()) {
                    Object value = field.getValue();
                    // Strings pass as they are and everything else goes as JSON. A list of
                    // archives becomes JSON array text, and the number 5 becomes "5.0".
                    data.putString(field.getKey(), value instanceof String ? (String) value : new Gson().toJson(value));
                }
                callback.onSuccess(data);
            }

            @Override
            public void onRequestFailed(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
