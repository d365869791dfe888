/*
 * A singleton facade over GameSDKImpl: each public method forwards its arguments to the
 * implementation captured in the constructor and adds no logic of its own. The only exception is
 * the six-argument pay, which fixes the payment type to GpPayType.INAPP. Callers reach it through
 * getInstance. Results come back through callbacks, either ones registered with addCallback or
 * init's listener, or ones passed with a single call, such as those taken by the recaptcha,
 * message, polling and archive methods.
 */
package com.gs.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.common.GameSDKImpl;
import com.gs.android.pay.GpPayType;

import java.util.ArrayList;
import java.util.Map;

/**
 * @brief 对接SDK的入口类，包含SDK生命周期回调、登录、支付、账号中心等功能
 */
public class GameSDK {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it on
     * getInstance's unlocked fast path.
     */
    private static volatile GameSDK sInstance;

    /**
     * Assigned only in the constructor, so every call below goes to the same
     * GameSDKImpl.getInstance() result.
     */
    private GameSDKImpl mGameSDKImpl;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private GameSDK() {
        mGameSDKImpl = GameSDKImpl.getInstance();
    }

    public static GameSDK getInstance() {
        // First check skips locking once the instance exists.
        if (null == sInstance) {
            synchronized (GameSDK.class) {
                // Second check under the lock stops two threads that both passed the first check
                // from each building an instance.
                if (null == sInstance) {
                    sInstance = new GameSDK();
                }
            }
        }

        return sInstance;
    }

    /**
     * The Activity, the three config strings, the token and the listener are passed through
     * unchanged.
     */
    public void init(Activity activity, String configFileByAppId, String configFileByAppKey, String configFileByChannelId, String assistantToken, GSCallback listener) {
        mGameSDKImpl.init(activity, configFileByAppId, configFileByAppKey, configFileByChannelId, assistantToken, listener);
    }

    public void login() {
        mGameSDKImpl.login();
    }

    public void logout() {
        mGameSDKImpl.logout();
    }

    public boolean isLogin() {
        return mGameSDKImpl.isLogin();
    }

    public void userCenter(String playerId,String serverId,String gameRoleId,String reserve) {
        mGameSDKImpl.userCenter( playerId, serverId, gameRoleId, reserve);
    }

    /**
     * Unlike the four-argument overload, this passes no player, server or role data.
     */
    public void userCenter() {
        mGameSDKImpl.userCenter();
    }

    public void showNotice(String reserve) {
        mGameSDKImpl.showNotice(reserve);
    }

    public void questionnaire(String roleId, String serverId) {
        mGameSDKImpl.questionnaire(roleId,serverId);
    }

    public void userInfo() {
        mGameSDKImpl.userInfo();
    }

    public void notifyZone(String roleId,String serverId,String level,String vip,String reserve) {
        mGameSDKImpl.notifyZone(roleId,serverId,level,vip,reserve);
    }

    public void createRole(String roleName,String roleId,String serverId,String reserve) {
        mGameSDKImpl.createRole(roleName,roleId,serverId,reserve);
    }

    /**
     * 支付，使用应用内购买类型
     */
    public void pay(String productId, String productName, String price, String roleId, String serverId, String extInfo) {
        // Same as the seven-argument overload with payType fixed to GpPayType.INAPP; use that
        // overload for any other type.
        mGameSDKImpl.pay(productId, productName, price, roleId, serverId, extInfo, GpPayType.INAPP);
    }

    /**
     * The subscription id and Activity go through unchanged.
     */
    public void manageSub(Activity activity, String subscribedId) {
        mGameSDKImpl.manageSub(activity, subscribedId);
    }

    /**
     * 支付，指定支付类型
     */
    public void pay(String productId, String productName, String price, String roleId, String serverId, String extInfo, GpPayType payType) {
        mGameSDKImpl.pay(productId, productName, price, roleId,serverId,extInfo,payType);
    }

    /**
     * 显示用户协议
     * @param lang 用户协议语言
     */
    public void showUserAgreement(int lang) {
        mGameSDKImpl.showUserAgreement(lang);
    }

    /**
     * 显示隐私协议
     * @param lang 隐私协议语言
     */
    public void showPrivacyPolicy(int lang) {
        mGameSDKImpl.showPrivacyPolicy(lang);
    }

    /**
     * 显示游戏条款
     */
    public void showGameTerms() {
        mGameSDKImpl.showGameTerms();
    }

    /**
     * 查询历史订单
     * @param startTime:开始时间戳
     * @param endTime:结束时间戳
     */
    public void queryHistoryOrders(long startTime,long endTime, int page_size, String page_token) {
        // Passes its arguments through unchanged; QueryOrderActivity sends local-midnight and
        // end-of-day milliseconds plus a cursor that is empty for the first page. Results come
        // back through a callback registered with addCallback, not as a return value.
        mGameSDKImpl.queryHistoryOrders(startTime,endTime, page_size, page_token);
    }

    /**
     * 查询自由兑商品
     */
    public void queryExchangeProducts() {
        mGameSDKImpl.queryExchangeProducts();
    }

    /**
     * 查询商品详情
     */
    public void queryProductSkuDetails(Context context, ArrayList<String> skuList, GpPayType payType) {
        // The SKU list and payType pass straight through; details come back through callbacks, not
        // from this method.
        mGameSDKImpl.queryProductSkuDetails(context, skuList, payType);
    }

    /**
     * 发放兑换商品
     */
    public void receiveExchangeProduct(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo) {
        // The six order and product strings, including the notify URL, are forwarded as given.
        mGameSDKImpl.receiveExchangeProduct(cpServerId,cpServerName,outTradeNo,productId,notifyUrl,extensionInfo);
    };

    /**
     * 传递pushToken
     */
    public void setPushToken(String token){
        mGameSDKImpl.setPushToken(token);

    }


    /**
     * The three event trackers differ in shape: AppsFlyer and Firebase take a Context, an event
     * name and one value map, while Adjust takes an event token plus a partner map and a
     * String-valued callback map.
     */
    public void appsflyerTrackEvent(Context context, String eventName, Map<String, Object> eventValues){
        mGameSDKImpl.appsflyerTrackEvent(context,eventName,eventValues);
    }

    public void adjustTrackEvent(String eventToken, Map<String, Object> partnerParameters, Map<String, String> callbackParameters){
        mGameSDKImpl.adjustTrackEvent(eventToken,partnerParameters,callbackParameters);
    }

    public void firebaseTrackEvent(Context context, String eventName, Map<String, Object> eventValues){
        mGameSDKImpl.firebaseTrackEvent(context,eventName,eventValues);
    }

    /**
     * 拉起客服界面
     */
    public void customerService(Activity context, String openId, String roleId, String serverId, String extInfo) {
        mGameSDKImpl.customerService(context, openId, roleId, serverId, extInfo);
    }

    /**
     * 拉起客服界面
     */
    public void customerService() {
        mGameSDKImpl.customerService();
    }

    /**
     * This callback is given with the call rather than registered through addCallback.
     */
    public void startUnreadMessageCountPolling(MessageCountArrivedCallback callback) {
        mGameSDKImpl.startUnreadMessageCountPolling(callback);
    }


    /**
     * QueryOrderActivity calls this in onCreate with its own OrdersCallback and again in
     * onDestroy.
     */
    public void addCallback(GSCallback callback) {
        mGameSDKImpl.addCallback(callback);
    }

    /**
     * 生命周期变化
     */
    public void appOnline(Activity context) {
        // appOnline, appOffline and appDestroy each hand the given Activity to the implementation
        // to report a lifecycle change.
        mGameSDKImpl.appOnline(context);
    }

    public void appOffline(Activity context) {
        mGameSDKImpl.appOffline(context);
    }

    public void appDestroy(Activity context) {
        mGameSDKImpl.appDestroy(context);
    }

    public void facebookShare(Activity activity, String id) {
        mGameSDKImpl.facebookShare(activity, id);
    }

    public void facebookShare(Activity activity, Uri uri) {
        mGameSDKImpl.facebookShare(activity, uri);
    }

    public void twitterShare(Activity activity,String text) {
        mGameSDKImpl.twitterShare(activity,text);
    }

    public void twitterShare(Activity activity,String text,Uri uri) {
        mGameSDKImpl.twitterShare(activity,text,uri);
    }

    /**
     * Returns whatever the implementation returns; nothing is cached here.
     */
    public String getUDID() {
       return mGameSDKImpl.getUDID();
    }
    
    /**
     * 切换账号接口
     */
    public void switchAccount() {
        mGameSDKImpl.switchAccount();
    }
	
	/*
	 * 获取夜间推送开关
	 */
	public boolean getNightPushEnabled(){
		// Read counterpart of setNightPushEnabled; both go straight to the implementation.
		return mGameSDKImpl.getNightPushEnabled();
	}
	
	/**
	 * 设置夜间推送开关
	 */
	public void setNightPushEnabled(boolean enabled){
		mGameSDKImpl.setNightPushEnabled(enabled);
	}

    /**
     * The map of game properties is passed through as given.
     */
    public void setGameExtraInfo(Map<String, String> properties) {
        mGameSDKImpl.setGameExtraInfo(properties);
    }

    public void fetchUserMessages(IUserMessagesCallback callback) {
        mGameSDKImpl.fetchUserMessages(callback);
    }

    public void updateCSUserInfo(String userLevel, String serverId, String roleId, String roleName) {
        mGameSDKImpl.updateCSUserInfo(userLevel, serverId, roleId, roleName);
    }


    /**
     * The scene, window type and result callback go through unchanged.
     */
    public void recaptcha(String scene, RecaptchaWindType windType, RecaptchaResultCallBack callback) {
        mGameSDKImpl.recaptcha(scene, windType, callback);
    }

    /**
     * Each archive method takes an Activity and its own GSGameSdkCallbackListener for that call
     * instead of using addCallback's listeners.
     */
    public void openArchiveManager(Activity activity, final String gameId, final String roleId, final long userLevel, final GSGameSdkCallbackListener callback) {
        mGameSDKImpl.openArchiveManager(activity, gameId, roleId, userLevel, callback);
    }

    public void fetchArchiveInfo(Activity activity, final GSGameSdkCallbackListener callback) {
        mGameSDKImpl.fetchArchiveInfo(activity, callback);
    }

    public void uploadArchive(Activity activity, String archiveIconUrl, final String archiveId, final long archiveTimestamp, final String archiveName, final GSGameSdkCallbackListener callback) {
        mGameSDKImpl.uploadArchive(activity, archiveIconUrl, archiveId, archiveTimestamp, archiveName, callback);
    }

    public void downloadArchive(Activity activity, String iconUrl, final String archiveId, final GSGameSdkCallbackListener callback) {
        mGameSDKImpl.downloadArchive(activity, iconUrl, archiveId, callback);
    }

    public void deleteArchive(Activity activity, final String archiveId, final GSGameSdkCallbackListener callback) {
        mGameSDKImpl.deleteArchive(activity, archiveId, callback);
    }
}
