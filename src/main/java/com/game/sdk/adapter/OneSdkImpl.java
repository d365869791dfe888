/*
 * Connects the game-facing IOneSDK interface to the GSCPubCommon singleton and turns
 * GSCPubCommon's Bundle, ObraTixError and order callbacks back into IOneSDK listener types. Some
 * lifecycle hooks, login, logout, user info, order history, payment, role and zone reports, exit,
 * tracking and web or URI opening are forwarded, while the other hooks are empty. init fills
 * GameInfo before calling GSCPubCommon.init, and later calls read server, app and channel values
 * from GameInfo, so init must run first. The static userListener, set through setUserListener,
 * serves login, logout and the exit notice registered in init. Payment makes direct calls with a
 * numeric uid, or reflective calls with a String uid when the reported SDK version is "5.9.0".
 */
package com.game.sdk.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.OrderCallbackListener;
import com.game.sdk.adapter.model.OrderResumeResultModel;
import com.gsc.base.model.UpDataModel;
import com.gsc.pub.GSCPubCommon;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.main.shell.base.IOneSDK;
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

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapts IOneSDK calls onto GSCPubCommon. Each ObraTixError is converted into a OneSDKError with
 * the same code and message, and every callback is skipped when the caller's listener is null.
 */
public class OneSdkImpl implements IOneSDK {

    /**
     * Static, so one listener is shared by every instance and survives between calls. It is
     * replaced on each setUserListener call, and while it is null, login, logout and exit results
     * from GSCPubCommon are dropped without notice.
     */
    protected static ProxyUserListener userListener; // 登录回调监听
    /**
     * Holds the most recently resumed activity through a weak reference, so this field alone does
     * not keep a finished activity from being garbage collected.
     */
    protected static WeakReference<Activity> currentActivityRef;

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Refreshed on every resume, so the reference tracks whichever activity came to the
        // foreground last.
        currentActivityRef = new WeakReference<>(activity);

        // appOnline on resume pairs with appOffline in onStop, so GSCPubCommon sees foreground and
        // background changes in order.
        GSCPubCommon.getInstance().appOnline(activity);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        GSCPubCommon.getInstance().appOffline(activity);

    }

    @Override
    public void onDestroy(Activity activity) {
        GSCPubCommon.getInstance().appDestroy(activity);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }


    @Override
    public void onApplicationCreated(Application application) {
        // Static attach with the Application, done before any getInstance() call made from the
        // activity hooks below.
        GSCPubCommon.applicationAttach(application);
    }

    @Override
    public void attachBaseContext(Context context) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void init(Activity activity, InitListener initListener) {
        // Must run before the next line, because merchantId, appId, serverId and appKey are read
        // from GameInfo as arguments to GSCPubCommon.init.
        GameInfo.init(activity);

        // Two callbacks are registered. The first reports the init outcome to initListener, and
        // the second is a lasting exit notice that goes to the static userListener and not to
        // initListener.
        GSCPubCommon.getInstance().init(activity, GameInfo.merchantId, GameInfo.appId, GameInfo.serverId, GameInfo.appKey, new InitCallbackListener() {
            @Override
            public void onSuccess() {
                if (initListener != null) {
                    initListener.onSuccess();
                }
            }

            @Override
            public void onFailed() {
                if (initListener != null) {
                    // GSCPubCommon's init failure carries no error object, so a fixed code -101
                    // with a retry message is built here.
                    initListener.onFailed(new OneSDKError(-101, "初始化失败，请重试"));
                }
            }
        }, new ExitCallbackListener() {
            @Override
            public void onExit() {
                // userListener is read when the exit fires, not when init runs, so a listener set
                // after init still receives it.
                if (userListener != null) {
                    userListener.onExit();
                }
            }
        });
    }

    @Override
    public void setUserListener(UserListener userListener) {
        // Wraps the caller's listener in a ProxyUserListener, and every later login, logout and
        // exit result goes through that wrapper.
        OneSdkImpl.userListener = new ProxyUserListener(userListener);
    }


    @Override
    public ChannelInfo getChannelInfo() {
        return null;
    }

    @Override
    public void switchUser(Activity activity) {

    }

    @Override
    public void manageSub(Activity activity, String productId) {

    }



    @Override
    public void showUserProtocol(Activity activity, int protocolId) {

        GSCPubCommon.getInstance().showAgreementWithLicence(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {

            }

            @Override
            public void onFailed(ObraTixError obraTixError) {

            }

            @Override
            public void onError(ObraTixError obraTixError) {

            }
        });
    }

    @Override
    public void showPrivacyProtocol(Activity activity, int protocolId) {

        GSCPubCommon.getInstance().showAgreementWithPrivacy(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {

            }

            @Override
            public void onFailed(ObraTixError obraTixError) {

            }

            @Override
            public void onError(ObraTixError obraTixError) {

            }
        });
    }

    @Override
    public String getDeviceId(Activity activity) {
        return GSCPubCommon.getInstance().getSdkDeviceId(activity);
    }

    @Override
    public String getAdInfo(Activity activity) {
        return GSCPubCommon.getInstance().getAdChannel(activity);
    }

    @Override
    public void login(Activity activity, int loginType) {
        // loginType is not passed on, so every login type follows the same GSCPubCommon login
        // flow.
        login(activity);
    }

    /**
     * 登录
     *
     * @param activity activity
     */
    @Override
    public void login(final Activity activity) {
        GSCPubCommon.getInstance().login(new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (userListener != null) {
                    // TextUtils.isEmpty is true for both null and "", so a Bundle with uid "" and
                    // game_open_id "9001" yields the user id "9001".
                    String uid = data.getString("uid");
                    if (TextUtils.isEmpty(uid)) {
                        uid = data.getString("game_open_id");
                    }
                    String username = data.getString("username");
                    String token = data.getString("access_token");

                    // The channel id comes from GameInfo, not from the login Bundle, and the
                    // activity given to login is passed through to the listener.
                    userListener.onLoginSuccess(new User(uid, username, GameInfo.channelId, token), activity);
                }
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                if (userListener != null) {
                    // onFailed and onError from GSCPubCommon both end in onLoginFailed, so the
                    // listener cannot tell the two kinds apart.
                    userListener.onLoginFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()), activity);
                }
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                if (userListener != null) {
                    userListener.onLoginFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()), activity);
                }

            }
        });
    }


    /**
     * 退出登录
     *
     * @param activity activity
     */
    @Override
    public void logout(Activity activity) {
        // Only a successful logout reaches userListener.onLogout. The failure and error paths
        // below just print to standard output and do not notify the listener.
        GSCPubCommon.getInstance().logout(new CallbackListener() {
            @Override
            public void onSuccess(final Bundle data) {
                if (userListener != null) {
                    userListener.onLogout(activity);
                }
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                // 提示退出登录失败，可做检查处理
                StringBuilder sb = new StringBuilder();
                sb.append("GSC logout failed: " + obraTixError.getErrorCode() + " message:" + obraTixError.getErrorMessage());
                System.out.println(sb.toString());
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                // 提示退出登录失败，可做检查处理
                StringBuilder sb = new StringBuilder();
                sb.append("GSC logout error: " + obraTixError.getErrorCode() + " message:" + obraTixError.getErrorMessage());
                System.out.println(sb.toString());
            }
        });
    }


    /**
     * 获取用户信息 （包含用户id、username、token、头像）
     *
     * @param userInfoListener userInfoListener
     */
    @Override
    public void getUserInfo(final UserInfoListener userInfoListener) {
        GSCPubCommon.getInstance().getUserInfo(new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (userInfoListener != null) {
                    // Unlike login, uid has no game_open_id fallback, so a Bundle without "uid"
                    // gives a User with a null id.
                    String uid = data.getString("uid");
                    String username = data.getString("username");
                    String token = data.getString("access_token");
                    String img = data.getString("avatar");

                    userInfoListener.onSuccess(new User(uid, username, GameInfo.channelId, token, img));
                }
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                if (userInfoListener != null) {
                    userInfoListener.onFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                if (userInfoListener != null) {
                    userInfoListener.onFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }
            }
        });
    }


    @Override
    public void queryOfficialPayDetails(Activity activity, final OneSDKListener listener) {

    }

    @Override
    public void queryHistoryOrders(Activity activity, int queryType, int pageSize, String pageToken, OrderListListener orderListListener) {
        final OrderListListener listener = orderListListener;

        // queryType is sent as GSCPubCommon's page number string, for example 1 becomes "1".
        // pageToken is passed on unchanged for cursor paging.
        String pageNo = String.valueOf(queryType);
        GSCPubCommon.getInstance().getOrderResume(pageNo, pageToken, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                // The order page comes back as one JSON string under the "result" key. A missing
                // or empty value skips parsing and falls through to the 2001 failure below.
                String jsonStr = data.getString("result");
                if (!TextUtils.isEmpty(jsonStr)) {
                    // With this naming policy, a JSON key such as "page_token" maps to a Java
                    // field named pageToken, so the response keys must be the lowercase underscore
                    // forms of the model's field names.
                    Gson gson = new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create();

                    // The anonymous TypeToken subclass keeps the generic argument
                    // HistoryOrderModel at runtime, so Gson builds the list elements as
                    // HistoryOrderModel objects.
                    Type type = new TypeToken<OrderResumeResultModel<HistoryOrderModel>>() {
                    }.getType();

                    // fromJson returns null for JSON that holds only null, and that case also ends
                    // in the 2001 failure.
                    OrderResumeResultModel<HistoryOrderModel> resultModel = gson.fromJson(jsonStr, type);
                    if (resultModel != null && listener != null) {
                        listener.onSuccess(resultModel.getPurchaseHistories(), resultModel.isHasNextPage(), resultModel.getPageToken());
                        return;
                    }
                }
                if (listener != null) {
                    // Reached when the result string is empty, the parsed model is null, or the
                    // listener is null. In the last case the guard below makes it a no-op.
                    listener.onFailed(new OneSDKError(2001, "内部错误，请检查参数后重试"));
                }
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                if (listener != null) {
                    listener.onFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                if (listener != null) {
                    listener.onFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }
            }
        });
    }


    @Override
    public void pay(final Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException {
        final PayListener listener = payListener;

        // Shared by all four payment branches below. PayResult is built from GSCPubCommon's
        // merchant order id and amount strings, and both failure kinds reach the PayListener as
        // onFailed.
        final OrderCallbackListener callbackListener = new OrderCallbackListener() {
            @Override
            public void onSuccess(String merchantOrderId, String amount) {
                if (listener != null) {
                    listener.onSuccess(new PayResult(merchantOrderId, amount));
                }
            }

            @Override
            public void onFailed(String merchantOrderId, ObraTixError error) {
                if (listener != null) {
                    listener.onFailed(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }

            @Override
            public void onError(String merchantOrderId, ObraTixError error) {
                if (listener != null) {
                    listener.onFailed(new OneSDKError(error.getErrorCode(), error.getErrorMessage()));
                }
            }
        };


        if (orderInfo.isSinglePay()) {
            // 5.9.0 SDK 的 payV2 以 String 类型传 uid，需通过反射调用
            if("5.9.0".equals(UpDataModel.getSdk_ver())) {
                GSCPubCommon instance = GSCPubCommon.getInstance();

                // 通过反射调用 GSCPubCommon.payV2 方法
                try {
                    // getDeclaredMethod needs an exact match on parameter types: five Strings then
                    // the listener. The uid is passed as a String here, not a long, so this
                    // overload is looked up at runtime instead of being bound when compiled.
                    Method payV2Method = GSCPubCommon.class.getDeclaredMethod("payV2",
                                    String.class, String.class, String.class, String.class,
                                    String.class, OrderCallbackListener.class);
                    payV2Method.setAccessible(true);
                    // The instance is the first argument because payV2 is called as an instance
                    // method. The server id comes from GameInfo, not from orderInfo.
                    payV2Method.invoke(instance,orderInfo.getUid(), orderInfo.getUserName(),
                            orderInfo.getRoleId(), GameInfo.serverId, orderInfo.getProductId(),callbackListener);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any Throwable, including NoSuchMethodException when the signature is absent
                    // and InvocationTargetException wrapping an exception thrown inside payV2,
                    // ends here as error 2001 tied to the order's outTradeNo.
                    callbackListener.onError(orderInfo.getOutTradeNo(), new ObraTixError(2001, "内部错误，请检查参数后重试"));
                }


            } else {
                // Long.parseLong requires a decimal uid within long range. A uid such as "abc"
                // throws NumberFormatException before payV2 is called, and no PayListener callback
                // is made.
                GSCPubCommon.getInstance().payV2(Long.parseLong(orderInfo.getUid()), orderInfo.getUserName(),
                        orderInfo.getRoleId(), GameInfo.serverId, orderInfo.getProductId(), callbackListener);
            }

        } else {
            // 5.9.0 SDK 的 pay 以 String 类型传 uid，需通过反射调用
            if("5.9.0".equals(UpDataModel.getSdk_ver())) {
                GSCPubCommon instance = GSCPubCommon.getInstance();

                // 通过反射调用 GSCPubCommon.pay 方法
                try {
                    // Signature expected: four Strings, two ints for amount and game money, then
                    // six Strings and the listener. The amount and game money values are boxed by
                    // invoke and unboxed to match the int parameters.
                    Method payMethod = GSCPubCommon.class.getDeclaredMethod("pay",
                            String.class, String.class,String.class,String.class, int.class, int.class, String.class,
                            String.class,String.class,String.class,String.class,String.class, OrderCallbackListener.class);
                    payMethod.setAccessible(true);
                    // The argument order matches the non-reflective pay call below except that uid
                    // stays a String, so the two branches send the same order data.
                    payMethod.invoke(instance,orderInfo.getUid(), orderInfo.getUserName(), orderInfo.getRoleId(),GameInfo.serverId,orderInfo.getAmount(),
                            orderInfo.getGameMoney(), orderInfo.getOutTradeNo(), orderInfo.getProductName(), orderInfo.getProductDesc(), orderInfo.getExtensionInfo(),
                            orderInfo.getNotifyUrl(), orderInfo.getOrderSign(), callbackListener);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Same handling as the payV2 branch: any failure in lookup or call is reported
                    // as error 2001 for outTradeNo.
                    callbackListener.onError(orderInfo.getOutTradeNo(), new ObraTixError(2001, "内部错误，请检查参数后重试"));
                }

            } else {

                // As with payV2, the uid must parse as a long. All order fields, including the
                // notify URL and order signature, come from orderInfo unchanged.
                GSCPubCommon.getInstance().pay(Long.parseLong(orderInfo.getUid()), orderInfo.getUserName(), orderInfo.getRoleId(),GameInfo.serverId,orderInfo.getAmount(),
                        orderInfo.getGameMoney(), orderInfo.getOutTradeNo(), orderInfo.getProductName(), orderInfo.getProductDesc(), orderInfo.getExtensionInfo(),
                        orderInfo.getNotifyUrl(), orderInfo.getOrderSign(), callbackListener);
            }
        }
    }

    @Override
    public void notifyZone(Activity activity, String gameId, String gameName, String gameRoleRoleId, String skey) {
        // Server id and name are taken from GameInfo, not from the arguments. Only gameId and
        // gameName are taken from the caller.
        String serverId = GameInfo.serverId;
        String serverName = GameInfo.serverName;
        GSCPubCommon.getInstance().notifyZone(serverId , serverName, gameId, gameName);
    }

    @Override
    public void notifyGameData(Activity activity, GameData gameData) {

    }

    @Override
    public void createRole(Activity activity, String gameRoleName, String gameRoleID, String gameRoleLevel, String power) {
        // GSCPubCommon takes the role id first and the name second, the reverse of this method's
        // parameter order. Level and power are not forwarded.
        GSCPubCommon.getInstance().createRole(gameRoleID, gameRoleName);
    }


    @Override
    public void exit(Activity activity, ExiterListener exiterListener) {
        final ExiterListener listener = exiterListener;

        // This exit callback reports to the ExiterListener passed here, while the one registered
        // in init reports to userListener.
        GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
            @Override
            public void onExit() {
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
    }

    @Override
    public void trackEvent(Context context, TrackType trackType, String valueName, String category, String action, Map<String, Object> map) {
            // GSCPubCommon tracking takes String values, so each Object value is converted. A null
            // or empty map sends an empty parameter map instead of failing.
            final Map<String, String> trackParam = new HashMap<>();
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    try {
                        // String.valueOf turns Integer 42 into "42" and a null value into "null".
                        // Any Throwable from a value's toString is swallowed, so that entry is
                        // left out and the remaining entries are kept.
                        trackParam.put(entry.getKey(), String.valueOf(entry.getValue()));
                    } catch (Throwable ignore) {

                    }
                }
            }
            // category, valueName and action are passed in that order after the leading true.
            // trackType and context are not forwarded.
            Track.getInstance().reportCustomEvent(true, category, valueName, action, "3", trackParam);
    }


    @Override
    public void trackEvent(Context context, TrackType trackType, String valueName, Map<String, Object> map) {
        // Delegates with empty category and action strings, so both overloads use the same
        // conversion and reporting path.
        trackEvent(context, trackType, valueName, "", "", map);
    }


    @Override
    public void openWebContainer(Context context, String url, boolean textIsExpand, Map<String, String> header, boolean hasJsBridge, OneSDKListener oneSDKListener) {
        final OneSDKListener listener = oneSDKListener;

        GSCPubCommon.getInstance().openWebContainer(context, url, textIsExpand, header, hasJsBridge, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (listener != null) {
                    // The success Bundle is passed to the listener as it is.
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                if (listener != null) {
                    listener.onFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                if (listener != null) {
                    // Unlike most other methods, onError is kept as onError here rather than
                    // folded into onFailed, so the listener can tell the two kinds apart.
                    listener.onError(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void openUri(String uri, OneSDKListener oneSDKListener) {
        final OneSDKListener listener = oneSDKListener;

        GSCPubCommon.getInstance().openUri(uri, new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                if (listener != null) {
                    listener.onFailed(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }
            }

            @Override
            public void onError(ObraTixError obraTixError) {
                if (listener != null) {
                    // Errors keep their kind, as in openWebContainer: GSCPubCommon onError reaches
                    // the listener's onError.
                    listener.onError(new OneSDKError(obraTixError.getErrorCode(), obraTixError.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public void setGameExtraInfo(Map<String, String> map) {
        // The map is handed to GSCPubCommon without conversion or filtering.
        GSCPubCommon.getInstance().setGameExtraInfo(map);
    }

    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        return null;
    }

    @Override
    public boolean onSplashCreate(Activity activity, Bundle bundle) {
        return false;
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
    public void onSplashDestroy(Activity activity) {
    }

    @Override
    public void onSplashRestart(Activity activity) {
    }

    @Override
    public void onSplashConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onSplashNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSplashSaveInstanceState(Activity activity, Bundle outState) {
    }

}
