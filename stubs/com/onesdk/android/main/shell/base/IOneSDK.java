// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the main plug-in interface (lifecycle, user, pay, game data, tracking, web).
package com.onesdk.android.main.shell.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.onesdk.android.baselib.callback.OneSDKListener;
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

import java.util.Map;

public interface IOneSDK {
    void onApplicationCreated(Application application);

    void attachBaseContext(Context context);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    boolean onSplashCreate(Activity activity, Bundle bundle);

    void onSplashStart(Activity activity);

    void onSplashRestart(Activity activity);

    void onSplashResume(Activity activity);

    void onSplashPause(Activity activity);

    void onSplashStop(Activity activity);

    void onSplashDestroy(Activity activity);

    void onSplashNewIntent(Activity activity, Intent intent);

    void onSplashSaveInstanceState(Activity activity, Bundle outState);

    void onSplashActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onSplashConfigurationChanged(Activity activity, Configuration newConfig);

    void init(Activity activity, InitListener initListener);

    void setUserListener(UserListener userListener);

    ChannelInfo getChannelInfo();

    LegacyGameInfo getLegacyGameInfo(Activity activity);

    void login(Activity activity);

    void login(Activity activity, int loginType);

    void switchUser(Activity activity);

    void logout(Activity activity);

    void getUserInfo(UserInfoListener userInfoListener);

    void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException;

    void manageSub(Activity activity, String productId);

    void queryOfficialPayDetails(Activity activity, OneSDKListener listener);

    void queryHistoryOrders(Activity activity, int queryType, int pageSize, String pageToken, OrderListListener orderListListener);

    void exit(Activity activity, ExiterListener exiterListener);

    void showUserProtocol(Activity activity, int protocolId);

    void showPrivacyProtocol(Activity activity, int protocolId);

    String getDeviceId(Activity activity);

    String getAdInfo(Activity activity);

    void notifyZone(Activity activity, String gameId, String gameName, String gameRoleRoleId, String skey);

    void createRole(Activity activity, String gameRoleName, String gameRoleID, String gameRoleLevel, String power);

    void notifyGameData(Activity activity, GameData gameData);

    void setGameExtraInfo(Map<String, String> map);

    void trackEvent(Context context, TrackType trackType, String valueName, Map<String, Object> map);

    void trackEvent(Context context, TrackType trackType, String valueName, String category, String action, Map<String, Object> map);

    void openWebContainer(Context context, String url, boolean textIsExpand, Map<String, String> header, boolean hasJsBridge, OneSDKListener oneSDKListener);

    void openUri(String uri, OneSDKListener oneSDKListener);
}
