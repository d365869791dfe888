/*
 * Declares the game SDK surface that a caller drives: start-up, login state, payment, account and
 * support screens, social sharing, role and zone reporting, cloud archives, Google Play exchange
 * queries, network probing, event tracking, captcha and message polling. No behavior is defined
 * here; each call goes to whatever class implements the interface. init receives the game and
 * product identifiers together with a GSCallback, and addCallback accepts further GSCallback
 * instances. Many methods repeat the same four role values, userLevel, serverId, roleId and
 * roleName, as separate strings.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.pay.GpPayType;
import com.gsc.networkprobe.listener.NetworkProbeListener;

import java.util.ArrayList;
import java.util.Map;

public interface IGameSDK
{
    /**
     * Takes the starting Activity, four string identifiers and a GSCallback. Only this method and
     * addCallback accept a GSCallback.
     */
    void init(Activity activity,
              final String cpGameId,
              final String sdkProductId,
              final String sdkProductSdkKey,
              final String serverAreaId,
              GSCallback gsCallback);

    void login(Activity activity);

    void logout();

    boolean isLogin();

    /**
     * The order id and the free-form transactionExtra are passed beside the CommonPayData. payType
     * is the same GpPayType enum that queryProductSkuDetails takes.
     */
    void pay(
            String productName,
            String productDesc,
            String productID,
            CommonPayData payData,
            String orderId,
            String transactionExtra,
            GpPayType payType);

    void switchAccount();

    void showNotice(String type);

    void customerService();

    /**
     * Overload of customerService() that also passes an Activity and the current role's level,
     * server, id and name.
     */
    void customerService(
            Activity activity,
            String userLevel,
            String serverId,
            String roleId,
            String roleName);


    void userCenter();

    /**
     * Takes the same role values as the customerService overload, but no Activity.
     */
    void userCenter(
            String userLevel,
            String serverId,
            String roleId,
            String roleName);

    void userInformationBind();
    /** 个人信息 */
    void userInfo();
    /** 隐私政策 */
    void showPrivacyPolicy(int caller);
    /** 用户协议 */
    void showUserAgreement(int caller);
    /** 游戏条款 */
    void showGameTerms();
    /** 填写问卷 */
    void questionnaire(String url, String ticket);

    void manageSub(Activity activity, String publicUid);

    /**
     * facebookShare has two overloads, one taking a hashtag string and one an image Uri.
     * twitterShare likewise takes either text alone or text plus an image Uri.
     */
    void facebookShare(Activity activity, String hashtag);

    void facebookShare(Activity activity, Uri image);

    void twitterShare(Activity activity, String content);

    void twitterShare(Activity activity, String content, Uri image);

    /**
     * Returns its value directly. Besides this method, only isLogin and getNightPushEnabled return
     * a value; every other member is void, and several deliver results through listener or
     * callback parameters.
     */
    String getUDID();

    /** 绑定角色 */
    void createRole(
            String userLevel,
            String serverId,
            String roleId,
            String roleName);

    /** 更新分区信息 */
    void notifyZone(
            String serviceArea,
            String userLevel,
            String serverId,
            String roleId,
            String roleName);

    /** 更新客服用户信息 */
    void updateCSUserInfo(String userLevel, String serverId, String roleId, String roleName);

    /** 打开存档管理 */
    void openArchiveManager(
            Activity activity,
            final String gameId,
            final String roleId,
            final long userLevel,
            final GSGameSdkCallbackListener callback);

    /** 获取存档信息 */
    void fetchArchiveInfo(Activity activity, final GSGameSdkCallbackListener callback);

    /** 上传存档 */
    void uploadArchive(
            Activity activity,
            String archiveIconUrl,
            final String archiveId,
            final long archiveTimestamp,
            final String archiveName,
            final GSGameSdkCallbackListener callback);

    /** 下载存档 */
    void downloadArchive(
            Activity activity,
            String iconUrl,
            final String archiveId,
            final GSGameSdkCallbackListener callback);

    /** 删除存档 */
    void deleteArchive(
            Activity activity, final String archiveId, final GSGameSdkCallbackListener callback);

    /** 查询GP内账户可兑换商品 */
    void queryExchangeProducts();

    /** 查询GP内账户历史订单 */
    void queryHistoryOrders(
            int exchanged, long orderTimestamp, long consumeTimestamp, int size, String userLevel);

    /**
     * 获取sku详情
     *
     * @param skuList: 商品sku列表
     */
    void queryProductSkuDetails(Context context, ArrayList<String> skuList, GpPayType payType);

    /**
     * Boolean setting with a matching getter on the next line.
     */
    void setNightPushEnabled(boolean enabled);

    boolean getNightPushEnabled();

    /** 兑换Google Play商品 */
    void receiveExchangeProduct(
            String purchaseToken,
            String purchaseOrderId,
            String userLevel,
            String serverId,
            String roleId,
            String roleName);

    /** Netprobe探测接口 */
    void probeNetwork(Context context, NetworkProbeListener networkProbeListener);

    /** 接入appsflyer */
    void appsflyerTrackEvent(Context context,String eventName,Map<String,Object> eventValues);

    /** 接入firebase */
    void firebaseTrackEvent(Context context,String eventName,Map<String,Object> eventValues);

    /** 接入内部埋点 */
    void internalTrackEvent(String eventName,String eventAction,String category,Map<String,Object> eventValues);

    /**
     * The captcha outcome arrives through RecaptchaResultCallBack, not as a return value.
     */
    void recaptcha(String scene, RecaptchaWindType windType, RecaptchaResultCallBack callback);

    void fetchUserMessages(IUserMessagesCallback callback);

    void appOnline(Activity activity);

    void appOffline(Activity activity);

    void appDestroy(Activity activity);

    void startUnreadMessageCountPolling(MessageCountArrivedCallback callback);

    /**
     * Second way to hand a GSCallback to the SDK, besides init.
     */
    void addCallback(GSCallback callback);

}
