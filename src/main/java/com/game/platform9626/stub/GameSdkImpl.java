/*
 * Adapts the shell SDK interface to the GameSDK singleton. Calls from the game go to helper
 * objects or to GameSDK, and results come back through one GSCallback registered in init. That
 * callback finds its receiver through listener fields, and each request method overwrites its
 * field just before it delegates. So only the most recent listener of each kind hears a result,
 * and onDestroy clears them all. init must run first, because it creates the helpers, ChannelInfo
 * and LegacyGameInfo; until then the guarded methods do nothing. Init success or failure is
 * reported only when the game terms step answers.
 */
package com.game.platform9626.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.game.sdk.utils.UniResourceUtils;
import com.gs.android.GameSDK;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.utils.LogUtils;
import com.onesdk.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.baselib.model.PayType;
import com.onesdk.android.google.ext.base.IOneSDKGoogleExt;
import com.onesdk.android.google.ext.callback.IExchangeProductQueryListener;
import com.onesdk.android.google.ext.callback.IExchangeProductReceiveListener;
import com.onesdk.android.google.ext.callback.IProductSkuDetailsListener;
import com.onesdk.android.google.ext.model.ShellSkuDetailsEntity;
import com.onesdk.android.main.shell.callback.ExiterListener;
import com.onesdk.android.main.shell.callback.InitListener;
import com.onesdk.android.main.shell.callback.OrderListListener;
import com.onesdk.android.main.shell.callback.PayListener;
import com.onesdk.android.main.shell.callback.UserInfoListener;
import com.onesdk.android.main.shell.callback.UserListener;
import com.onesdk.android.main.shell.model.ChannelInfo;
import com.onesdk.android.main.shell.model.GameData;
import com.onesdk.android.main.shell.model.HistoryOrderModel;
import com.onesdk.android.main.shell.model.LegacyGameInfo;
import com.onesdk.android.main.shell.model.OrderInfo;
import com.onesdk.android.main.shell.model.PayResult;
import com.onesdk.android.main.shell.model.TrackType;
import com.onesdk.android.main.shell.model.User;
import com.onesdk.android.misc.ext.callback.ShareResultListener;
import com.onesdk.android.misc.ext.model.GameRecaptchaWindType;
import com.onesdk.android.misc.ext.model.ShareParam;
import com.onesdk.android.misc.ext.model.SharePlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description Game SDK API实现类
 */
public class GameSdkImpl extends SimpleGameSdkImpl implements IOneSDKGoogleExt {
    /**
     * Helpers created in init. Each stays null before init, which is why every delegating method
     * checks for null first.
     */
    private UserManagerImpl mUserManagerImpl;
    private ChargerImpl mChargerImpl;
    private ExtendImpl mExtendImpl;
    private EventManagerImpl mEventManagerImpl;
    private ShareManagerImpl mShareManagerImpl;
    private CloudStorageStubImpl mCloudStorageStubImpl;
    private ActivityStubImpl mActivityStub;
    /**
     * Built in init from resource strings and returned unchanged by getLegacyGameInfo.
     */
    private LegacyGameInfo mLegacyGameInfo;

    // SDK回调
    private UserListener mLoginListener;
    /**
     * Each listener field is written by the request method that owns it and read by the matching
     * GSCallback method when the result arrives. A second request made before the first one
     * answers therefore takes over the first one's result. releaseCallBack sets all of them to
     * null.
     */
    private PayListener mPayResultListener;
    private OrderListListener mOrderHistoryListener = null;
    private IExchangeProductReceiveListener mExchangeProductReceiveListener;
    private IExchangeProductQueryListener mExchangeProductQueryListener;
    private ShareResultListener mShareResultListener;
    private UserInfoListener mUserInfoListener;
    private IProductSkuDetailsListener mProductSkuDetailsListener;

    /**
     * Initialised from the activity in init; getChannelInfo returns null before that.
     */
    private ChannelInfo mChannelInfo;

    /**
     * Creates the helpers, reads the merchant, app, server and key strings from resources, and
     * registers the callback with GameSDK. The InitListener is not called directly here. Init
     * completes only through onGameTermsSuccess, onGameTermsIgnore or onGameTermsRefuse, after
     * mExtendImpl.showGameTerms runs.
     */
    @Override
    public void init(Activity activity, InitListener callbackListener) {
        mActivityStub = new ActivityStubImpl();
        mUserManagerImpl = new UserManagerImpl();
        mChargerImpl = new ChargerImpl();
        mExtendImpl = new ExtendImpl();
        mEventManagerImpl = new EventManagerImpl();
        mShareManagerImpl = new ShareManagerImpl();
        mCloudStorageStubImpl = new CloudStorageStubImpl();

        mChannelInfo = new ChannelInfo();
        mChannelInfo.init(activity);

        // Resource names are resolved through UniResourceUtils. serverName feeds only
        // LegacyGameInfo, while the other four values go to GameSDK.init.
        String merchantId = activity.getResources().getString(UniResourceUtils.getStringId(activity, "merchantid"));
        String webAppId = activity.getResources().getString(UniResourceUtils.getStringId(activity, "appid"));
        String serverId = activity.getResources().getString(UniResourceUtils.getStringId(activity, "serverid"));
        String appKey = activity.getResources().getString(UniResourceUtils.getStringId(activity, "one_appkey"));
        String serverName = activity.getResources().getString(UniResourceUtils.getStringId(activity, "servername"));
        // The fourth constructor argument is passed as an empty string, and the server name is set
        // separately.
        mLegacyGameInfo = new LegacyGameInfo(webAppId, merchantId, serverId, "");
        mLegacyGameInfo.setServerName(serverName);

        // One callback object serves every asynchronous result for the life of this instance. Each
        // method routes to a listener field and drops the result when that field is null.
        GameSDK.getInstance().init(activity, merchantId, webAppId, serverId, appKey, new GSCallback() {
            /**
             * 登录成功
             */
            @Override
            public void onLoginSuccess(Bundle bundle) {
                // The bundle is turned into a User by getRealGameUserEntity, which yields null if
                // reading the bundle throws.
                if (mLoginListener != null) {
                    mLoginListener.onLoginSuccess(getRealGameUserEntity(bundle));
                }
            }

            /**
             * 登录失败
             * @param errorCode 错误码
             * @param errorMsg 错误信息
             */
            @Override
            public void onLoginFailure(int errorCode, String errorMsg) {
                if (mLoginListener != null) {
                    mLoginListener.onLoginFailed(new OneSDKError(errorCode, errorMsg));
                }
            }

            /**
             * 支付成功
             */
            @Override
            public void onPaySuccess(String outTradeNo, String bsTradeNo) {
                // Both trade numbers are passed through as given, to the listener stored by the
                // latest pay call.
                if (mPayResultListener != null) {
                    mPayResultListener.onSuccess(new PayResult(outTradeNo, bsTradeNo));
                }
            }

            /**
             * 支付失败
             */
            @Override
            public void onPayFailure(int errorCode, String errorMsg) {
                if (mPayResultListener != null) {
                    mPayResultListener.onFailed(new OneSDKError(errorCode, errorMsg));
                }
            }

            /**
             * 获取用户信息成功
             */
            @Override
            public void onGetUserInfoSuccess(Bundle bundle) {
                // User info reuses the same bundle conversion as login.
                if (mUserInfoListener != null) {
                    mUserInfoListener.onSuccess(getRealGameUserEntity(bundle));
                }
            }

            /**
             * 获取用户信息失败
             */
            @Override
            public void onGetUserInfoFailure(int errorCode, String errorMsg) {
                if (mUserInfoListener != null) {
                    mUserInfoListener.onFailed(new OneSDKError(errorCode, errorMsg));
                }
            }

            /**
             * 查询历史订单成功
             */
            @Override
            public void onQueryHistoryOrdersSuccess(String ordersInfo, String nextPageToken) {
                // Parses ordersInfo as a JSON array of order objects; optString gives an empty
                // string for a missing key, and each order gets quantity 1. The more-pages flag is
                // true whenever nextPageToken is non-empty, so two orders with token "" give a
                // list of two and false. Malformed JSON lands in the catch and is reported with
                // code -1 and the parser message.
                try {
                    List<HistoryOrderModel> historyOrderModels = new ArrayList<>();
                    JSONArray ordersArray = new JSONArray(ordersInfo);
                    for (int i = 0; i < ordersArray.length(); i++) {
                        JSONObject orderObj = ordersArray.getJSONObject(i);
                        HistoryOrderModel orderModel = new HistoryOrderModel();
                        orderModel.setOrderNo(orderObj.optString("order_no"));
                        orderModel.setProductId(orderObj.optString("product_id"));
                        orderModel.setPurchaseDate(orderObj.optString("pay_time"));
                        orderModel.setQuantity(1);
                        historyOrderModels.add(orderModel);
                    }
                    if (mOrderHistoryListener != null) {
                        mOrderHistoryListener.onSuccess(historyOrderModels, !TextUtils.isEmpty(nextPageToken), nextPageToken);
                    }
                } catch (Exception e) {
                    if (mOrderHistoryListener != null) {
                        mOrderHistoryListener.onFailed(new OneSDKError(-1, e.getMessage()));
                    }
                }
            }

            /**
             * 查询历史订单失败
             */
            @Override
            public void onQueryHistoryOrdersFailure(int errorCode, String errorMsg) {
                if (mOrderHistoryListener != null) {
                    mOrderHistoryListener.onFailed(new OneSDKError(errorCode, errorMsg));
                }
            }

            /**
             * 登出成功
             */
            @Override
            public void onLogout() {
                // Logout is reported through the same UserListener as login.
                if (mLoginListener != null) {
                    mLoginListener.onLogout();
                }
            }

            /**
             * got the new user status infos
             */
            @Override
            public void onUserUpgrade(Bundle userBundle) {
                if (mLoginListener != null) {
                    mLoginListener.onUserUpgrade(getRealGameUserEntity(userBundle));
                }
            }

            /**
             * invalid account callback
             */
            @Override
            public void onAccountInvalid() {
                if (mLoginListener != null) {
                    mLoginListener.onAccountInvalid();
                }
            }

            /**
             * share success
             */
            @Override
            public void onShareSuccess(int platform, String info) {
                if (mShareResultListener != null) {
                    // Platform 0 maps to SharePlatform.FB and 1 to SharePlatform.TW; any other
                    // code is not passed on.
                    if (platform == 0) {
                        mShareResultListener.onShareSuccess(SharePlatform.FB, info);
                    } else if (platform == 1) {
                        mShareResultListener.onShareSuccess(SharePlatform.TW, info);
                    }
                }
            }

            /**
             * share failure
             */
            @Override
            public void onShareFailure(int platform, int errorCode, String errorMsg) {
                if (mShareResultListener != null) {
                    // Uses the same platform mapping as onShareSuccess, so failures for other
                    // codes are not passed on either.
                    if (platform == 0) {
                        mShareResultListener.onShareFailure(SharePlatform.FB, new OneSDKError(errorCode, errorMsg));
                    } else if (platform == 1) {
                        mShareResultListener.onShareFailure(SharePlatform.TW, new OneSDKError(errorCode, errorMsg));
                    }
                }
            }

            /**
             * Notify App that query history exchange products
             */
            @Override
            public void onQueryExchangeProductsSuccess(List<String> productList) {
                // The product list is handed over as received.
                if (mExchangeProductQueryListener != null) {
                    mExchangeProductQueryListener.onQueryExchangeProductsSuccess(productList);
                }
            }

            /**
             * Notify App that query history exchange products failed
             */
            @Override
            public void onQueryExchangeProductsFailure(int code, String message) {
                if (mExchangeProductQueryListener != null) {
                    mExchangeProductQueryListener.onQueryExchangeProductsFail(code, message);
                }
            }

            /**
             * Notify App that receive exchange product
             */
            @Override
            public void onReceiveExchangeProductSuccess(String productId, String orderId, String orderData) {
                if (mExchangeProductReceiveListener != null) {
                    mExchangeProductReceiveListener.onReceiveExchangeProductSuccess(productId, orderId, orderData);
                }
            }

            /**
             * Notify App that receive exchange product failed
             */
            @Override
            public void onReceiveExchangeProductFailure(int code, String message) {
                if (mExchangeProductReceiveListener != null) {
                    mExchangeProductReceiveListener.onReceiveExchangeProductFail(code, message);
                }
            }

            /**
             * Notify App that game terms agreed
             */
            @Override
            public void onGameTermsSuccess(boolean localNtcOptin) {
                // Accepting the game terms completes init successfully; localNtcOptin is not used.
                if (callbackListener != null) {
                    callbackListener.onSuccess();
                }
            }

            /**
             * Notify App that game terms not agreed
             */
            @Override
            public void onGameTermsRefuse(int code, String message) {
                // Refusing the terms is the only path that reports init failure.
                if (callbackListener != null) {
                    callbackListener.onFailed(new OneSDKError(code, message));
                }
            }

            /**
             * Game terms not shown
             */
            @Override
            public void onGameTermsIgnore() {
                // Terms that were not shown still count as a successful init.
                if (callbackListener != null) {
                    callbackListener.onSuccess();
                }
            }

            // Nothing is forwarded when the bind info view closes.
            @Override
            public void onBindInfoViewClosed() {

            }

            @Override
            public void onSwitchAccount() {
                if (mLoginListener != null) {
                    mLoginListener.onSwitchAccount();
                }
            }


            /**
             * Query Product SkuDetails Success
             */
            @Override
            public void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> skuDetailsEntityList) {
                // Returns early when no listener is set, so no conversion is done. Otherwise each
                // SkuDetailsEntity is copied field by field into a ShellSkuDetailsEntity, keeping
                // the input order, and the price stays in micros as given.
                if (mProductSkuDetailsListener == null) return;

                ArrayList<ShellSkuDetailsEntity> shellSkuDetailsEntities = new ArrayList<>();
                for (SkuDetailsEntity skuDetailsEntity : skuDetailsEntityList) {
                    ShellSkuDetailsEntity shellSkuDetailsEntity = new ShellSkuDetailsEntity();
                    shellSkuDetailsEntity.setDescription(skuDetailsEntity.getDescription());
                    shellSkuDetailsEntity.setProductId(skuDetailsEntity.getProductId());
                    shellSkuDetailsEntity.setProductType(skuDetailsEntity.getProductType());
                    shellSkuDetailsEntity.setTitle(skuDetailsEntity.getTitle());
                    shellSkuDetailsEntity.setName(skuDetailsEntity.getName());
                    shellSkuDetailsEntity.setPriceAmountMicros(skuDetailsEntity.getPriceAmountMicros());
                    shellSkuDetailsEntity.setPriceCurrencyCode(skuDetailsEntity.getPriceCurrencyCode());
                    shellSkuDetailsEntity.setFormattedPrice(skuDetailsEntity.getFormattedPrice());
                    shellSkuDetailsEntities.add(shellSkuDetailsEntity);
                }
                mProductSkuDetailsListener.queryProductSkuDetailsSuccess(shellSkuDetailsEntities);
            }

            /**
             * Query Product SkuDetails Fail
             */
            @Override
            public void queryProductSkuDetailsFail(int code, String message) {
                if (mProductSkuDetailsListener != null) {
                    mProductSkuDetailsListener.queryProductSkuDetailsFail(code, message);
                }
            }
        });

        // Called only after the callback has been registered, so a terms answer has a receiver
        // that can complete init.
        if (mExtendImpl != null) {
            mExtendImpl.showGameTerms(activity);
        }
    }

    /**
     * Application-level hooks are no-ops here.
     */
    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onApplicationCreated(Application application) {

    }

    /**
     * Lifecycle calls are forwarded to mActivityStub only once init has created it; earlier calls
     * are dropped.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (mActivityStub != null) {
            mActivityStub.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mActivityStub != null) {
            mActivityStub.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mActivityStub != null) {
            mActivityStub.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mActivityStub != null) {
            mActivityStub.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mActivityStub != null) {
            mActivityStub.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mActivityStub != null) {
            mActivityStub.onStop(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (mActivityStub != null) {
            mActivityStub.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mActivityStub != null) {
            mActivityStub.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Permission results are not forwarded anywhere.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Forwards to the stub first, then clears every listener field, so later GameSDK results are
     * dropped instead of delivered.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (mActivityStub != null) {
            mActivityStub.onDestroy(activity);
        }

        releaseCallBack();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (mActivityStub != null) {
            mActivityStub.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    /**
     * Forwarded only after init; before that the call does nothing.
     */
    @Override
    public void openAccountCenter(String roleId, String roleName, String serverId) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.openAccountCenter(roleId, roleName, serverId);
        }
    }

    /**
     * Only stores the listener. Login, logout, switch account, account invalid and user upgrade
     * events all go to it.
     */
    @Override
    public void setUserListener(UserListener loginListener) {
        mLoginListener = loginListener;
    }

    @Override
    public void login(Activity activity) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.login(activity);
        }
    }

    /**
     * extraMethod is ignored; this behaves exactly like login(activity).
     */
    @Override
    public void login(Activity activity, int extraMethod) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.login(activity);
        }
    }

    @Override
    public void logout(Activity activity) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.logout(activity);
        }
    }

    /**
     * The request goes to switchAccount. The callback's onSwitchAccount reports to the stored
     * UserListener.
     */
    @Override
    public void switchUser(Activity activity) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.switchAccount(activity);
        }
    }
    /**
     * Stores the listener before the request, so onGetUserInfoSuccess or onGetUserInfoFailure can
     * find it.
     */
    @Override
    public void getUserInfo(UserInfoListener userInfoListener) {
        mUserInfoListener = userInfoListener;
        if (mUserManagerImpl != null) {
            mUserManagerImpl.getUserInfo();
        }
    }

    /**
     * Returns the instance made in init, or null before init.
     */
    @Override
    public ChannelInfo getChannelInfo() {
        if (mChannelInfo != null) {
            return mChannelInfo;
        } else {
            return null;
        }
    }

    /**
     * The listener is stored, not passed on. Results come back through
     * queryProductSkuDetailsSuccess or queryProductSkuDetailsFail on the shared callback.
     */
    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> products, PayType productType, IProductSkuDetailsListener listener) {
        mProductSkuDetailsListener = listener;
        if (mChargerImpl != null) {
            mChargerImpl.queryProductSkuDetails(activity, products, productType);
        }
    }

    /**
     * The listener is both stored and passed to ChargerImpl, and the GSCallback pay results go to
     * the stored copy. Before init the listener is stored but no payment starts.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payResultListener) throws IllegalStateException {
        mPayResultListener = payResultListener;
        if (mChargerImpl != null) {
            mChargerImpl.pay(activity, orderInfo, payResultListener);
        }
    }

    /**
     * Stores the listener for the onQueryExchangeProducts results and also hands it to
     * ChargerImpl.
     */
    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener) {
        mExchangeProductQueryListener = listener;
        if (mChargerImpl != null) {
            mChargerImpl.queryExchangeProducts(activity, listener);
        }
    }

    /**
     * Stores the listener for the onReceiveExchangeProduct results and also hands it to
     * ChargerImpl along with the order details.
     */
    @Override
    public void receiveExchangeProduct(Activity activity, String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo, IExchangeProductReceiveListener listener) {
        mExchangeProductReceiveListener = listener;
        if (mChargerImpl != null) {
            mChargerImpl.receiveExchangeProduct(activity, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo, listener);
        }
    }

    /**
     * Forwarded only after init.
     */
    @Override
    public void manageSub(Activity activity, String productId) {
        if (mChargerImpl != null) {
            mChargerImpl.manageSub(activity, productId);
        }
    }

    /**
     * Stores the listener for the JSON-parsing success handler, which hands back a nextPageToken
     * that can be passed here again.
     */
    @Override
    public void queryHistoryOrders(Activity activity, int queryPeriod, int pageSize, String nextPageToken, OrderListListener listener) {
        mOrderHistoryListener = listener;
        if (mChargerImpl != null) {
            mChargerImpl.queryHistoryOrders(activity, queryPeriod, pageSize, nextPageToken, listener);
        }
    }

    /**
     * No exit dialog is shown. A non-null listener is always told that none is provided.
     */
    @Override
    public void exit(Activity activity, ExiterListener exiterListener) {
        if (exiterListener != null) {
            exiterListener.onNo3rdExiterProvide();
        }
    }

    /**
     * Forwarded only after init, like createRole below.
     */
    @Override
    public void notifyZone(Activity activity, String roleId, String roleName, String serverId, String reserve) {
        if (mExtendImpl != null) {
            mExtendImpl.notifyZone(activity, roleId, roleName, serverId, reserve);
        }
    }

    @Override
    public void createRole(Activity activity, String roleId, String roleName, String serverId, String reserve) {
        if (mExtendImpl != null) {
            mExtendImpl.createRole(activity, roleId, roleName, serverId, reserve);
        }
    }

    /**
     * Forwarded to ExtendImpl.questionnaire only after init.
     */
    @Override
    public void showQuestionnaire(String roleId, String serverId) {
        if (mExtendImpl != null) {
            mExtendImpl.questionnaire(roleId, serverId);
        }
    }

    /**
     * A cpServiceArea of zero or less is replaced by the integer in resource cp_service_area, so 0
     * with a resource value of 2 becomes 2. If reading or parsing fails, the error is logged and
     * the original value is passed on.
     */
    @Override
    public void showUserProtocol(Activity activity, int cpServiceArea) {
        if (cpServiceArea <= 0) {
            try {
                cpServiceArea = Integer.parseInt(UniResourceUtils.getString(activity, "cp_service_area"));
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        if (mExtendImpl != null) {
            mExtendImpl.showUserAgreement(activity, cpServiceArea);
        }
    }

    /**
     * Uses the same fallback rule for cpServiceArea as showUserProtocol.
     */
    @Override
    public void showPrivacyProtocol(Activity activity, int cpServiceArea) {
        if (cpServiceArea <= 0) {
            try {
                cpServiceArea = Integer.parseInt(UniResourceUtils.getString(activity, "cp_service_area"));
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        if (mExtendImpl != null) {
            mExtendImpl.showPrivacyPolicy(activity, cpServiceArea);
        }
    }

    /**
     * Returns an empty string, not null, before init.
     */
    @Override
    public String getDeviceId(Activity activity) {
        if (mExtendImpl != null) {
            return mExtendImpl.getUDID(activity);
        }
        return "";
    }

    /**
     * Delegates with empty page and module names, matching the fuller overload below.
     */
    @Override
    public void trackEvent(Context context, TrackType trackType, String viewName, Map<String, Object> properties) {
        if (mEventManagerImpl != null) {
            mEventManagerImpl.trackEvent(context, trackType, viewName, "", "", properties);
        }
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String viewName, String pageName, String moduleName, Map<String, Object> properties) {
        if (mEventManagerImpl != null) {
            mEventManagerImpl.trackEvent(context, trackType, viewName, pageName, moduleName, properties);
        }
    }

    /**
     * Does nothing; the listener is not called.
     */
    @Override
    public void exchangeFreeUrl(Activity activity, String url, OneSDKListener listener) {
    }

    /**
     * Refreshes the role data used by customer service, then starts polling through GameSDK.
     * Polling starts even before init, and each count is passed to the listener if one was given.
     */
    @Override
    public void updateUnReadMessagePolling(Activity activity, String roleId, String roleName, String serverId, IMessageCountArrivedListener listener) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.updateCSUserInfo(roleId, roleName, serverId);
        }

        GameSDK.getInstance().startUnreadMessageCountPolling(count -> {
            if (listener != null) {
                listener.onMessageArrived(count);
            }
        });
    }

    /**
     * Stores the listener for onShareSuccess and onShareFailure and also passes it to
     * ShareManagerImpl.
     */
    @Override
    public void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener listener) {
        mShareResultListener = listener;
        if (mShareManagerImpl != null) {
            mShareManagerImpl.commonShare(activity, sharePlatform, shareParam, listener);
        }
    }

    /**
     * This overload without a platform does nothing, and the listener is not called.
     */
    @Override
    public void share(Activity activity, ShareParam shareParam, ShareResultListener listener) {
    }

    /**
     * Does nothing; the listener is never called.
     */
    @Override
    public void closeAccount(String userId, OneSDKListener listener) {

    }

    /**
     * Builds a User from a GameSDK bundle. Missing string keys give null, and a missing login_type
     * gives 0, which becomes the string "0". The third constructor argument is always empty. Any
     * exception, for example from a null bundle, is printed and null is returned, so listeners can
     * receive a null User.
     */
    private User getRealGameUserEntity(Bundle bundle) {
        User user = null;
        try {
            String userId = bundle.getString("uid");
            String displayName = bundle.getString("username");
            String token = bundle.getString("access_token");
            String iconAddr = bundle.getString("avatar");
            int loginType = bundle.getInt("login_type");
            String idtoken = bundle.getString("id_token");

            user = new User(userId, displayName, "", token);
            user.avatar = iconAddr;
            user.channelLoginType = String.valueOf(loginType);
            user.idToken = idtoken;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    @Override
    public void openUri(String url, OneSDKListener listener) {

    }

    @Override
    public void showCustomerService(Activity activity, String roleId, String roleName, String serverId) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.customerService(activity, roleId, roleName, serverId);
        }
    }

    /**
     * Nulls every listener field but leaves the helpers. Requests made after onDestroy still go
     * out, but their results are dropped until a new listener is set.
     */
    private void releaseCallBack() {
        mLoginListener = null;
        mPayResultListener = null;
        mOrderHistoryListener = null;
        mExchangeProductReceiveListener = null;
        mExchangeProductQueryListener = null;
        mShareResultListener = null;
        mUserInfoListener = null;
        mProductSkuDetailsListener = null;
    }

    @Override
    public void scanQrCode(OneSDKListener listener) {

    }

    /**
     * Returns before init without calling the listener.
     */
    @Override
    public void showRecaptcha(String challengeId, GameRecaptchaWindType windowType, OneSDKListener listener) {
        if (mExtendImpl == null) {
            return;
        }

        mExtendImpl.showRecaptcha(challengeId, windowType, listener);
    }

    /**
     * Always returns null here, like getFingerprint.
     */
    @Override
    public String getAdInfo(Activity activity) {
        return null;
    }

    @Override
    public void openWebContainer(Context context, String url, boolean isFullScreen, Map<String, String> properties, boolean isLeftEdge, OneSDKListener listener) {

    }

    /**
     * Passed straight to GameSDK without waiting for init.
     */
    @Override
    public void setGameExtraInfo(Map<String, String> properties) {
        GameSDK.getInstance().setGameExtraInfo(properties);
    }

    /**
     * The listener is captured per call, not stored in a field, so releaseCallBack does not affect
     * it.
     */
    @Override
    public void fetchUserMessages(OneSDKListener listener) {
        GameSDK.getInstance().fetchUserMessages(new IUserMessagesCallback() {
            @Override
            public void onSuccess(boolean hasUnreadMessages) {
                if (listener != null) {
                    // Success becomes a Bundle with the single boolean key hasUnreadMessages.
                    Bundle signalBundle = new Bundle();
                    signalBundle.putBoolean("hasUnreadMessages", hasUnreadMessages);
                    listener.onSuccess(signalBundle);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    // Failure is reported through both onFailed and onError, each with its own
                    // error object.
                    listener.onFailed(new OneSDKError(code, message));
                    listener.onError(new OneSDKError(code, message));
                }
            }
        });
    }

    @Override
    public String getFingerprint() {
        return null;
    }

    /**
     * Returns the object built in init, or null before init.
     */
    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        return mLegacyGameInfo;
    }

    /**
     * Game data is not forwarded.
     */
    @Override
    public void notifyGameData(Activity activity, GameData data) {

    }

    /**
     * Archive calls pass their listeners on unchanged and do nothing before init.
     */
    @Override
    public void openArchiveManager(Activity activity, final String filePath, final String devices, long currentDate, OneSDKListener listener) {
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.openArchiveManager(activity, filePath, devices, currentDate, listener);
        }
    }

    @Override
    public void uploadArchive(Activity activity, String saveName, final String iconUrl, final long currentDate, String archiveSlot, OneSDKListener listener) {
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.uploadArchive(activity, saveName, iconUrl, currentDate, archiveSlot, listener);
        }
    }

    @Override
    public void downloadArchive(Activity activity, String saveName , final String savePath, OneSDKListener listener) {
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.downloadArchive(activity, saveName, savePath, listener);
        }
    }

    @Override
    public void fetchArchiveInfo(Activity activity, OneSDKListener listener) {
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.fetchArchiveInfo(activity, listener);
        }
    }

    @Override
    public void deleteArchive(Activity activity, String saveName, OneSDKListener listener) {
        if (mCloudStorageStubImpl != null) {
            mCloudStorageStubImpl.deleteArchive(activity, saveName, listener);
        }
    }
}
