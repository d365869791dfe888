// Stand-in for the maker's other sign-in and billing SDK (com.gsc.pub.GSCPubCommon), used under the
// channel adapters and not to be had. A plain stand-in: it signs in a user it makes, answers every pay
// unpaid (the user cancels), keeps each user's archives and every share in memory, and answers every
// other call at once, on the caller's thread, with the callback its caller waits for. The static
// fields below are its state; a test may set them.
package com.gsc.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.gsc_push.PushCallBack;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class GSCPubCommon {
    public static final int ERROR_CANCELLED = 1;
    public static final int ERROR_NOT_LOGGED_IN = 2;
    public static final int ERROR_NOT_FOUND = 3;
    public static final int ERROR_BAD_PARAMS = 4;

    /** Set by a test: the next call that answers a callback fails with this error. Cleared when used. */
    public static volatile ObraTixError failNext;
    /**
     * The signed-in user (uid, game_open_id, username, access_token, avatar), or null when signed
     * out. login makes one when there is none; a test may set it to sign in a user of its own.
     */
    public static volatile Bundle signedInUser;
    /** The user's paid orders, each the JSON of one order (order_no, product_id, purchase_date, quantity); a test adds them. */
    public static final List<String> orderHistory = new CopyOnWriteArrayList<>();
    /** What the camera sees when a QR code is scanned, or null for nothing; a test sets it. */
    public static volatile String scannedQrCode;

    /** One share made: what was shared. */
    public static final class Share {
        public final BaseShareParam param;

        Share(BaseShareParam param) {
            this.param = param;
        }
    }

    /** Every share made, oldest first. */
    public static final List<Share> shares = new CopyOnWriteArrayList<>();

    private static final GSCPubCommon INSTANCE = new GSCPubCommon();
    private static final AtomicLong users = new AtomicLong(10000);
    private static final AtomicLong orders = new AtomicLong();
    private static final String DEVICE_ID = UUID.randomUUID().toString();
    /** Each user's archives by name, by uid. */
    private static final Map<String, Map<String, Bundle>> archives = new HashMap<>();

    public static GSCPubCommon getInstance() {
        return INSTANCE;
    }

    public static void applicationAttach(Application application) {
    }

    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey,
                     InitCallbackListener initListener, ExitCallbackListener exitListener) {
        boolean complete = !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(appKey);
        if (takeFailure() != null || !complete) {
            initListener.onFailed();
        } else {
            initListener.onSuccess();
        }
    }

    public void appOnline(Activity activity) {
    }

    public void appOffline(Activity activity) {
    }

    public void appDestroy(Activity activity) {
    }

    // ---- the user ----

    public void login(CallbackListener listener) {
        if (failed(listener)) {
            return;
        }
        if (signedInUser == null) {
            String uid = String.valueOf(users.incrementAndGet());
            Bundle user = new Bundle();
            user.putString("uid", uid);
            user.putString("game_open_id", "open" + uid);
            user.putString("username", "user" + uid);
            user.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
            signedInUser = user;
        }
        listener.onSuccess(new Bundle(signedInUser));
    }

    /** Another device scans the code this one shows and signs the user in here. */
    public void loginByQRCode(CallbackListener listener) {
        if (failed(listener)) {
            return;
        }
        login(new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                data.putString("login_qrcode_platform", "android");
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(ObraTixError error) {
                listener.onFailed(error);
            }

            @Override
            public void onError(ObraTixError error) {
                listener.onError(error);
            }
        });
    }

    public void logout(CallbackListener listener) {
        if (failed(listener) || notSignedIn(listener)) {
            return;
        }
        signedInUser = null;
        listener.onSuccess(new Bundle());
    }

    public void getUserInfo(CallbackListener listener) {
        if (failed(listener) || notSignedIn(listener)) {
            return;
        }
        listener.onSuccess(new Bundle(signedInUser));
    }

    /** The user's paid orders in one page; with none, the answer holds no "result". */
    public void getOrderResume(String pageNo, String pageToken, CallbackListener listener) {
        if (failed(listener) || notSignedIn(listener)) {
            return;
        }
        Bundle data = new Bundle();
        if (!orderHistory.isEmpty()) {
            try {
                JSONArray list = new JSONArray();
                for (String order : orderHistory) {
                    list.put(new JSONObject(order));
                }
                data.putString("result", new JSONObject().put("purchase_histories", list)
                        .put("has_next_page", false).put("page_token", "").toString());
            } catch (JSONException e) {
                listener.onError(new ObraTixError(ERROR_BAD_PARAMS, e.getMessage()));
                return;
            }
        }
        listener.onSuccess(data);
    }

    public void scanQRCode(Callback callback) {
        ObraTixError failure = takeFailure();
        if (failure != null) {
            callback.onFailed(failure.getErrorMessage());
        } else if (scannedQrCode == null) {
            callback.onFailed("No QR code was scanned.");
        } else {
            callback.onSuccess(scannedQrCode);
        }
    }

    /** Signs the scanned code's device in as this user. */
    public void scanLoginQRCode(Callback callback) {
        if (signedInUser == null) {
            callback.onFailed("Not logged in.");
            return;
        }
        scanQRCode(callback);
    }

    // ---- pay: always unpaid ----

    public void pay(long uid, String userName, String roleId, String serverId, int amount, int gameMoney,
                    String outTradeNo, String productName, String productDesc, String extensionInfo,
                    String notifyUrl, String orderSign, OrderCallbackListener listener) {
        pay(String.valueOf(uid), userName, roleId, serverId, amount, gameMoney, outTradeNo, productName,
                productDesc, extensionInfo, notifyUrl, orderSign, listener);
    }

    /** The form of version 5.9.0, with the uid as text. */
    public void pay(String uid, String userName, String roleId, String serverId, int amount, int gameMoney,
                    String outTradeNo, String productName, String productDesc, String extensionInfo,
                    String notifyUrl, String orderSign, OrderCallbackListener listener) {
        unpaid(uid, outTradeNo, listener);
    }

    public void payV2(long uid, String userName, String roleId, String serverId, String productId,
                      OrderCallbackListener listener) {
        payV2(String.valueOf(uid), userName, roleId, serverId, productId, listener);
    }

    /** The form of version 5.9.0, with the uid as text. */
    public void payV2(String uid, String userName, String roleId, String serverId, String productId,
                      OrderCallbackListener listener) {
        unpaid(uid, "order" + System.currentTimeMillis() + orders.incrementAndGet(), listener);
    }

    private void unpaid(String uid, String orderId, OrderCallbackListener listener) {
        ObraTixError failure = takeFailure();
        Bundle user = signedInUser;
        if (failure != null) {
            listener.onFailed(orderId, failure);
        } else if (user == null || !user.getString("uid", "").equals(uid)) {
            listener.onFailed(orderId, new ObraTixError(ERROR_NOT_LOGGED_IN, "Not logged in."));
        } else {
            listener.onFailed(orderId, new ObraTixError(ERROR_CANCELLED, "The user cancelled the payment."));
        }
    }

    // ---- archives, kept for each user ----

    public void openArchiveManager(Activity activity, String name, String info, long score, CallbackListener listener) {
        fetchArchiveInfo(activity, listener);
    }

    public void uploadArchive(Activity activity, String name, String info, long score, String extra, CallbackListener listener) {
        if (failed(listener) || archiveNotSignedIn(listener)) {
            return;
        }
        Bundle archive = new Bundle();
        archive.putString("name", name);
        archive.putString("info", info);
        archive.putLong("score", score);
        archive.putString("extra", extra);
        synchronized (archives) {
            userArchives().put(name, archive);
        }
        listener.onSuccess(new Bundle(archive));
    }

    public void downloadArchive(Activity activity, String name, String path, CallbackListener listener) {
        if (failed(listener) || archiveNotSignedIn(listener)) {
            return;
        }
        Bundle archive;
        synchronized (archives) {
            archive = userArchives().get(name);
        }
        if (archive == null) {
            listener.onFailed(new ObraTixError(ERROR_NOT_FOUND, "No archive named " + name + "."));
        } else {
            listener.onSuccess(new Bundle(archive));
        }
    }

    /** The user's archives as a JSON array under "result". */
    public void fetchArchiveInfo(Activity activity, CallbackListener listener) {
        if (failed(listener) || archiveNotSignedIn(listener)) {
            return;
        }
        JSONArray list = new JSONArray();
        try {
            synchronized (archives) {
                for (Bundle archive : userArchives().values()) {
                    list.put(new JSONObject().put("name", archive.getString("name"))
                            .put("info", archive.getString("info")).put("score", archive.getLong("score"))
                            .put("extra", archive.getString("extra")));
                }
            }
        } catch (JSONException e) {
            listener.onError(new ObraTixError(ERROR_BAD_PARAMS, e.getMessage()));
            return;
        }
        Bundle data = new Bundle();
        data.putString("result", list.toString());
        listener.onSuccess(data);
    }

    public void deleteArchive(Activity activity, String name, CallbackListener listener) {
        if (failed(listener) || archiveNotSignedIn(listener)) {
            return;
        }
        Bundle removed;
        synchronized (archives) {
            removed = userArchives().remove(name);
        }
        if (removed == null) {
            listener.onFailed(new ObraTixError(ERROR_NOT_FOUND, "No archive named " + name + "."));
        } else {
            listener.onSuccess(new Bundle(removed));
        }
    }

    private Map<String, Bundle> userArchives() {
        String uid = signedInUser.getString("uid");
        Map<String, Bundle> map = archives.get(uid);
        if (map == null) {
            map = new LinkedHashMap<>();
            archives.put(uid, map);
        }
        return map;
    }

    /** Archives need a signed-in user; without one the call ends in onError. */
    private boolean archiveNotSignedIn(CallbackListener listener) {
        if (signedInUser != null) {
            return false;
        }
        listener.onError(new ObraTixError(ERROR_NOT_LOGGED_IN, "Not logged in."));
        return true;
    }

    // ---- share ----

    /** A share without a platform goes to the dynamic feed. */
    public void share(Activity activity, BaseShareParam param, ShareLisener listener) {
        share(activity, SharePlatform.DYNAMIC, param, listener);
    }

    public void share(Activity activity, SharePlatform platform, BaseShareParam param, ShareLisener listener) {
        ObraTixError failure = takeFailure();
        if (failure != null) {
            listener.onFailure(platform.getSource(), failure.getErrorCode(), failure.getErrorMessage());
            return;
        }
        shares.add(new Share(param));
        listener.onSuccess(platform.getSource(), 0);
    }

    // ---- pages, device and the rest ----

    public void showAgreementWithLicence(CallbackListener listener) {
        if (!failed(listener)) {
            listener.onSuccess(new Bundle());
        }
    }

    public void showAgreementWithPrivacy(CallbackListener listener) {
        if (!failed(listener)) {
            listener.onSuccess(new Bundle());
        }
    }

    public void openWebContainer(Context context, String url, boolean textIsExpand, Map<String, String> header,
                                 boolean hasJsBridge, CallbackListener listener) {
        if (!failed(listener)) {
            listener.onSuccess(new Bundle());
        }
    }

    public void openUri(String uri, CallbackListener listener) {
        if (!failed(listener)) {
            listener.onSuccess(new Bundle());
        }
    }

    /** The address with the signed-in user's token, so the page opens signed in. */
    public void getFreeUrl(Activity activity, String url, String appId, String appKey, CallbackListener listener) {
        if (failed(listener) || notSignedIn(listener)) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("url", Uri.parse(url).buildUpon()
                .appendQueryParameter("access_token", signedInUser.getString("access_token")).build().toString());
        listener.onSuccess(data);
    }

    /** The challenge is passed; its ticket comes under "ticket". */
    public void showGeetestView(CallbackListener listener) {
        if (failed(listener)) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("ticket", UUID.randomUUID().toString());
        listener.onSuccess(data);
    }

    public void openReview(Activity activity, Callback callback) {
        ObraTixError failure = takeFailure();
        if (failure != null) {
            callback.onFailed(failure.getErrorMessage());
        } else {
            callback.onSuccess("");
        }
    }

    public void exit(ExitCallbackListener listener) {
        listener.onExit();
    }

    public String getSdkDeviceId(Context context) {
        return DEVICE_ID;
    }

    /** The app was not installed through an ad, so it has no ad channel. */
    public String getAdChannel(Context context) {
        return "";
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /** No notification is ever tapped here, so the callback is never called. */
    public void startPush(PushCallBack callBack) {
    }

    public void notifyZone(String serverId, String serverName, String gameId, String gameName) {
    }

    public void createRole(String roleId, String roleName) {
    }

    public void setGameExtraInfo(Map<String, String> info) {
    }

    public void openMiniProgram(String userName, String path) {
    }

    public void onGameAddiction(String userId, Map<String, String> param, boolean isLogin) {
    }

    private static ObraTixError takeFailure() {
        ObraTixError failure = failNext;
        failNext = null;
        return failure;
    }

    private static boolean failed(CallbackListener listener) {
        ObraTixError failure = takeFailure();
        if (failure == null) {
            return false;
        }
        listener.onFailed(failure);
        return true;
    }

    private static boolean notSignedIn(CallbackListener listener) {
        if (signedInUser != null) {
            return false;
        }
        listener.onFailed(new ObraTixError(ERROR_NOT_LOGGED_IN, "Not logged in."));
        return true;
    }
}
