// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: the miscellaneous extension (share, QR codes, push, recaptcha, review, live video).
package com.onesdk.android.misc.ext.base;

import android.app.Activity;
import android.graphics.Point;

import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.misc.ext.callback.LiveVideoActionCallback;
import com.onesdk.android.misc.ext.callback.ShareResultListener;
import com.onesdk.android.misc.ext.model.GameRecaptchaWindType;
import com.onesdk.android.misc.ext.model.ShareParam;
import com.onesdk.android.misc.ext.model.SharePlatform;

import java.util.Map;

public interface IOneSDKMiscExt {
    void share(Activity activity, ShareParam shareParam, ShareResultListener shareListener);

    void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener shareListener);

    void exchangeFreeUrl(Activity activity, String url, OneSDKListener oneSDKListener);

    void scanQrCode(OneSDKListener oneSDKListener);

    void loginByQRCode(Activity activity);

    void scanLoginQRCode(OneSDKListener oneSDKListener);

    void fetchUserMessages(OneSDKListener oneSDKListener);

    String getFingerprint();

    void getOaid(OneSDKListener oneSDKListener);

    void showRecaptcha(String challengeId, GameRecaptchaWindType recaptchaWindType, OneSDKListener oneSDKListener);

    void startPush(OneSDKListener oneSDKListener);

    void openMiniProgram(String userName, String path);

    void onGameAddiction(String userId, Map<String, String> param, boolean isLogin);

    void openTaTReview(Activity activity, OneSDKListener oneSDKListener);

    void doTaTUpdateGame(Activity activity, OneSDKListener oneSDKListener);

    boolean isTaTAdChannel(Activity activity);

    boolean openLiveVideo(Activity activity, Point point, Point point1);

    boolean reopenLiveVideoFromBackground();

    void closeLiveVideo();

    void refreshLiveVideoState(String s, String s1, String s2, String s3);

    void registerLiveVideoActionCallback(LiveVideoActionCallback liveVideoActionCallback);

    void showQuestionnaire(String roleId, String serverId);
}
