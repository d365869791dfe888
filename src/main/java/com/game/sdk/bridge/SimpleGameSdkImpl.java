/*
 * Implements the account, cloud-storage, product-query, core and misc SDK interfaces with methods
 * that do nothing. The class has no fields and no state, and no method depends on another, so call
 * order never matters. Void methods return at once without reading their arguments or calling
 * their listeners, except queryOfficialPayDetails, which reports an error. Methods with a return
 * value give null for objects and false for booleans. Callers that wait for a callback, for
 * example from init, pay, exit or a UserListener, never receive one and must not block on it.
 */
package com.game.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;

import com.onesdk.android.accountmgr.ext.base.IOneSDKAccountMrgExt;
import com.onesdk.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.PayType;
import com.onesdk.android.cloudstorage.ext.base.IOneSDKCloudStorageExt;
import com.onesdk.android.google.ext.base.IOneSDKGoogleExt;
import com.onesdk.android.google.ext.callback.IExchangeProductQueryListener;
import com.onesdk.android.google.ext.callback.IExchangeProductReceiveListener;
import com.onesdk.android.google.ext.callback.IProductSkuDetailsListener;
import com.onesdk.android.main.shell.base.IOneSDK;
import com.onesdk.android.main.shell.callback.ExiterListener;
import com.onesdk.android.main.shell.callback.InitListener;
import com.onesdk.android.main.shell.callback.OrderListListener;
import com.onesdk.android.main.shell.callback.PayListener;
import com.onesdk.android.main.shell.callback.UserInfoListener;
import com.onesdk.android.main.shell.callback.UserListener;
import com.onesdk.android.main.shell.model.ChannelInfo;
import com.onesdk.android.main.shell.model.GameData;
import com.onesdk.android.main.shell.model.LegacyGameInfo;
import com.onesdk.android.main.shell.model.OrderInfo;
import com.onesdk.android.main.shell.model.TrackType;
import com.onesdk.android.misc.ext.base.IOneSDKMiscExt;
import com.onesdk.android.misc.ext.callback.LiveVideoActionCallback;
import com.onesdk.android.misc.ext.callback.ShareResultListener;
import com.onesdk.android.misc.ext.model.GameRecaptchaWindType;
import com.onesdk.android.misc.ext.model.ShareParam;
import com.onesdk.android.misc.ext.model.SharePlatform;

import java.util.ArrayList;
import java.util.Map;

/**
 * The class holds no fields, so every instance behaves the same and no call changes what a later
 * call does.
 */
public class SimpleGameSdkImpl implements IOneSDKAccountMrgExt, IOneSDKCloudStorageExt, IOneSDKGoogleExt, IOneSDK, IOneSDKMiscExt {
    /**
     * The listener is neither stored nor called, so a caller waiting for an id through it receives
     * nothing.
     */
    @Override
    public void getOaid(OneSDKListener oneSDKListener) {

    }

    @Override
    public void queryHistoryOrders(Activity activity, int queryType, int pageSize, String pageToken, OrderListListener orderListListener) {

    }

    @Override
    public void getPremiumCustomer(OneSDKListener oneSDKListener) {

    }

    @Override
    public void attachBaseContext(Context context) {

    }

    /**
     * Returns null rather than an empty ChannelInfo, so callers must null-check before reading any
     * channel field.
     */
    @Override
    public ChannelInfo getChannelInfo() {
        return null;
    }

    @Override
    public void getUserInfo(UserInfoListener userInfoListener) {

    }

    @Override
    public void notifyGameData(Activity activity, GameData gameData) {

    }

    @Override
    public void manageSub(Activity activity, String productId) {

    }

    @Override
    public void queryOfficialPayDetails(Activity activity, OneSDKListener oneSDKListener) {
        // The null check lets callers pass no listener. When a listener is given, it is called
        // synchronously on the caller's thread, before this method returns.
        if (oneSDKListener != null) {
            // Passes null as the error argument, so the listener's error handler gets no detail
            // and must cope with a null value.
            oneSDKListener.onError(null);
        }
    }

    @Override
    public void updateUnReadMessagePolling(Activity activity, String roleId, String roleName, String serverId, IMessageCountArrivedListener iMessageCountArrivedListener) {

    }

    /**
     * The listener is discarded, so later login, switchUser and logout calls have nowhere to
     * report results.
     */
    @Override
    public void setUserListener(UserListener userListener) {

    }

    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        return null;
    }

    /**
     * InitListener is never called, so code that starts the game only after an init callback will
     * wait indefinitely.
     */
    @Override
    public void init(Activity activity, InitListener initListener) {

    }

    /**
     * Both login overloads ignore loginType and the activity; no login screen or result follows.
     */
    @Override
    public void login(Activity activity, int loginType) {

    }

    @Override
    public void login(Activity activity) {

    }

    @Override
    public void loginByQRCode(Activity activity) {

    }

    @Override
    public void switchUser(Activity activity) {

    }

    @Override
    public void logout(Activity activity) {

    }

    /**
     * The signature declares IllegalStateException, but the empty body never throws it and never
     * calls payListener, so no order outcome is reported.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException {

    }

    /**
     * ExiterListener is not invoked, so an app that finishes only from that callback stays open.
     */
    @Override
    public void exit(Activity activity, ExiterListener exiterListener) {

    }

    @Override
    public void showCustomerService(Activity activity, String roleId, String roleName, String serverId) {

    }

    @Override
    public void notifyZone(Activity activity, String gameId, String gameName, String gameRoleRoleId, String skey) {

    }

    @Override
    public void createRole(Activity activity, String gameRoleName, String gameRoleID, String gameRoleLevel, String power) {

    }

    /**
     * Device id, ad info and fingerprint all come back null, not an empty string, so string
     * callers must null-check.
     */
    @Override
    public String getDeviceId(Activity activity) {
        return null;
    }

    @Override
    public String getAdInfo(Activity activity) {
        return null;
    }

    /**
     * Both trackEvent overloads drop the event and its map. Nothing is recorded or queued for
     * later sending.
     */
    @Override
    public void trackEvent(Context context, TrackType trackType, String valueName, String category, String action, Map<String, Object> map) {

    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String valueName, Map<String, Object> map) {

    }

    @Override
    public String getFingerprint() {
        return null;
    }

    /**
     * The uri is not opened and the listener is not called, whatever the uri holds, including
     * null.
     */
    @Override
    public void openUri(String uri, OneSDKListener oneSDKListener) {

    }

    @Override
    public void scanLoginQRCode(OneSDKListener oneSDKListener) {

    }

    @Override
    public void openMiniProgram(String userName, String path) {

    }

    @Override
    public void openWebContainer(Context context, String url, boolean textIsExpand, Map<String, String> header, boolean hasJsBridge, OneSDKListener oneSDKListener) {

    }

    @Override
    public void startPush(OneSDKListener oneSDKListener) {

    }

    @Override
    public void scanQrCode(OneSDKListener oneSDKListener) {

    }

    @Override
    public void onApplicationCreated(Application application) {

    }

    /**
     * Neither the product list nor the listener is read, so an empty or null list behaves the same
     * as a full one.
     */
    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> products, PayType payType, IProductSkuDetailsListener iProductSkuDetailsListener) {

    }

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener iExchangeProductQueryListener) {

    }

    @Override
    public void receiveExchangeProduct(Activity activity, String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo, IExchangeProductReceiveListener iExchangeProductReceiveListener) {

    }

    @Override
    public void doTaTUpdateGame(Activity activity, OneSDKListener oneSDKListener) {

    }

    @Override
    public void exchangeFreeUrl(Activity activity, String url, OneSDKListener oneSDKListener) {

    }

    @Override
    public void openTaTReview(Activity activity, OneSDKListener oneSDKListener) {

    }

    /**
     * Reports false for every activity, including null.
     */
    @Override
    public boolean isTaTAdChannel(Activity activity) {
        return false;
    }

    @Override
    public void openAccountCenter(String roleId, String roleName, String serverId) {

    }

    @Override
    public void closeAccount(String userId, OneSDKListener oneSDKListener) {

    }

    @Override
    public void onGameAddiction(String userId, Map<String, String> param, boolean isLogin) {

    }

    @Override
    public void fetchUserMessages(OneSDKListener oneSDKListener) {

    }

    @Override
    public void showCustomerService(Activity activity, boolean b, Map<String, String> map, boolean b1, OneSDKListener oneSDKListener) {

    }

    @Override
    public void share(Activity activity, ShareParam shareParam, ShareResultListener shareResultListener) {

    }

    @Override
    public void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener shareResultListener) {

    }

    /**
     * Returns false without reading either Point, so null points are accepted.
     */
    @Override
    public boolean openLiveVideo(Activity activity, Point point, Point point1) {
        return false;
    }

    @Override
    public boolean reopenLiveVideoFromBackground() {
        return false;
    }

    @Override
    public void closeLiveVideo() {

    }

    @Override
    public void refreshLiveVideoState(String s, String s1, String s2, String s3) {

    }

    @Override
    public void registerLiveVideoActionCallback(LiveVideoActionCallback liveVideoActionCallback) {

    }

    /**
     * The lifecycle forwards from onCreate through onRequestPermissionsResult ignore their
     * activity, bundle and intent. Calling them in any order, or skipping them, has no effect.
     */
    @Override
    public void onCreate(Activity activity, Bundle bundle) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The archive fetch, delete, download, upload and manager calls never invoke their
     * OneSDKListener, so no success or failure result arrives.
     */
    @Override
    public void fetchArchiveInfo(Activity activity, OneSDKListener oneSDKListener) {

    }

    @Override
    public void deleteArchive(Activity activity, String archiveName, OneSDKListener oneSDKListener) {

    }

    @Override
    public void downloadArchive(Activity activity, String userName, String roleName, OneSDKListener oneSDKListener) {

    }

    @Override
    public void uploadArchive(Activity activity, String userName, String roleName, long gameScore, String extra, OneSDKListener oneSDKListener) {

    }

    @Override
    public void openArchiveManager(Activity activity, String userName, String roleName, long gameScore, OneSDKListener oneSDKListener) {

    }

    /**
     * The map is not stored, so extra info set here is not seen by any later call.
     */
    @Override
    public void setGameExtraInfo(Map<String, String> map) {

    }

    @Override
    public void showPrivacyProtocol(Activity activity, int protocolId) {

    }

    @Override
    public void showUserProtocol(Activity activity, int protocolId) {

    }

    @Override
    public void showQuestionnaire(String roleId, String serverId) {

    }

    /**
     * The listener is never called, so a flow waiting for the recaptcha result does not continue
     * from here.
     */
    @Override
    public void showRecaptcha(String challengeId, GameRecaptchaWindType gameRecaptchaWindType, OneSDKListener oneSDKListener) {

    }

    /**
     * Returns false for every splash creation. The remaining onSplash callbacks below are likewise
     * empty.
     */
    @Override
    public boolean onSplashCreate(Activity activity, Bundle bundle) {
        return false;
    }

    @Override
    public void onSplashNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSplashStart(Activity activity) {

    }

    @Override
    public void onSplashResume(Activity activity) {

    }

    @Override
    public void onSplashPause(Activity activity) {

    }

    @Override
    public void onSplashStop(Activity activity) {

    }

    @Override
    public void onSplashSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onSplashDestroy(Activity activity) {

    }

    @Override
    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onSplashRestart(Activity activity) {

    }

    @Override
    public void onSplashConfigurationChanged(Activity activity, Configuration configuration) {

    }
}
