/*
 * Static bridge methods meant to be called from Unity that forward to the game SDK and to
 * TrackingDataAPI, using UnityPlayer.currentActivity wherever a context or activity is needed.
 * Some state is shared across calls: init creates myCallback and sets server_name, which
 * notifyZone later reads, and updatePlayerInfo stores playerInfo, which talkingDataReport passes
 * with each custom event. So init must run before notifyZone, and updatePlayerInfo before
 * talkingDataReport, or those calls pass null. The two track-event methods turn a JSON object
 * string into a flat map before handing it to the SDK.
 */
package com.calsaro.heglgp;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.gs.android.GameSDK;
import com.gs.android.pay.GpPayType;
import com.sdk.bds.TrackingDataAPI;
import com.sdk.bds.TrackingDataInitHelper;
import com.sdk.bds.modle.GZLibPlayerInfo;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Unity 调用的 SDK 接口
 */
public class GSCSdkCenter {
    /**
     * Set only by init, to the fixed value "globalserver", and null until then.
     */
    private static String server_name;
    private static String product_id;
    private static String notificationUrl;
    private static String secret_key;
    /**
     * Request codes that tell the two image-pick intents apart when their results come back to the
     * activity.
     */
    private static int REQUEST_CODE_TWITTER_SHARE_IMAGE = 1000;
    private static int REQUEST_CODE_FACEBOOK_SHARE_IMAGE = 1002;
    /**
     * Created anew on each init and handed to GameSDK.init.
     */
    private static MyCallback myCallback;
    /**
     * Public and replaced wholesale by updatePlayerInfo. It is null until the first call.
     */
    public static GZLibPlayerInfo playerInfo;



    public static void initTalkingData(String appId, String channelId, String appSecret) {
        TrackingDataInitHelper.init(UnityPlayer.currentActivity, appId, channelId, appSecret);
    }

    public static void updatePlayerInfo(String playerId, String roleId, String roleName,
                                        String areaId, String areaName, String gradeId,
                                        String vipGradeId, String guildId, String gender) {
        // Each call builds a new object, so fields that are not passed again are not kept from
        // earlier calls.
        playerInfo = new GZLibPlayerInfo(playerId, roleId, roleName, areaId,
                areaName, gradeId, vipGradeId, guildId, gender);
    }

    public static void talkingDataReport(String eventName, boolean isOnEnd, String mapJson) {
        // The JSON string is not parsed. It goes whole as one value under the key "custom_data",
        // while isOnEnd is forwarded unchanged.
        HashMap<String, String> kv = new HashMap<>();
        kv.put("custom_data", mapJson);
        TrackingDataAPI.reportCustomEvent(eventName, playerInfo, null, kv, isOnEnd);
    }

    // 通用
    public static void init(String adjustId, String appsflyerId, String onesignalId, String autoSign) {
        myCallback = new MyCallback();
        server_name = "globalserver";
        GameSDK.getInstance().init(UnityPlayer.currentActivity, adjustId,  appsflyerId,  onesignalId,  autoSign,  myCallback);
        // The game terms are requested right after SDK init, on every init call.
        GameSDK.getInstance().showGameTerms();
    }

    public static void login() {
        GameSDK.getInstance().login();
    }

    public static void notifyZone(String areaId, String areaName, String gradeId, String vipGradeId) {
        // Prefixes the zone data with the fixed server name from init.
        GameSDK.getInstance().notifyZone(server_name, areaId, areaName, gradeId, vipGradeId);
    }

    public static void createRole(String areaId, String areaName, String gradeId, String vipGradeId) {
        GameSDK.getInstance().createRole(areaId, areaName, gradeId, vipGradeId);
    }

    public static void pay(String product_id,String total_amount,String productName,String product_num,String callbackInfo,String notificationUrl) {
        // The parameters product_id and notificationUrl shadow the static fields of the same name,
        // so the arguments are what the SDK receives. The pay type is always INAPP.
        GameSDK.getInstance().pay(product_id, total_amount, productName, product_num, callbackInfo, notificationUrl, GpPayType.INAPP);
    }

    public static void fbShareContent(String content) {
        GameSDK.getInstance().facebookShare(UnityPlayer.currentActivity, "https://www.google.com");
    }

    public static void fbShareImage(String uri) {
        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse(uri));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Opens the system image picker for external-storage images, and the result returns with
        // request code 1002.
        UnityPlayer.currentActivity.startActivityForResult(intent, REQUEST_CODE_FACEBOOK_SHARE_IMAGE);
    }

    public static void twShareContent(String content) {
        GameSDK.getInstance().twitterShare(UnityPlayer.currentActivity, "https://www.google.com");
    }

    public static void twShareImage(String uri) {
        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse(uri));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Same picker as the Facebook one, but the result returns with request code 1000.
        UnityPlayer.currentActivity.startActivityForResult(intent, REQUEST_CODE_TWITTER_SHARE_IMAGE);
    }

    public static void customerService(String areaId, String areaName, String gradeId) {
        if (GameSDK.getInstance().isLogin()) {
            // When logged in, zone data is passed. Otherwise all four strings are empty, and the
            // last argument is always "".
            GameSDK.getInstance().customerService(UnityPlayer.currentActivity, areaId, areaName, gradeId, "");
        } else {
            GameSDK.getInstance().customerService(UnityPlayer.currentActivity, "", "", "", "");
        }
    }

    public static void userCenter(String areaId, String areaName, String gradeId, String vipGradeId) {
        if (!GameSDK.getInstance().isLogin()) {
            // When not logged in, placeholder names are built from areaId, so areaId "7" gives
            // "default_user_name_7" and "default_server_name_7" with an empty VIP grade.
            GameSDK.getInstance().userCenter(areaId, "default_user_name_" + areaId, "default_server_name_" + areaId, "");
        } else {
            GameSDK.getInstance().userCenter(areaId, areaName, gradeId, vipGradeId);
        }
    }

    public static void appsflyerTrackEvent(String eventKey, String eventMap) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (eventMap != null && eventMap != "") {
            JSONObject eventJson = JSONObject.parseObject(eventMap);
            if (eventJson != null && eventJson.entrySet() != null) {
                // Copies only top-level entries, keeping fastjson's value types, so
                // '{"level":3,"coin":"10"}' yields level as a number and coin as a string. Nested
                // objects stay fastjson objects.
                for (Map.Entry<String, Object> entry : eventJson.entrySet()) {
                    paramsMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        Log.d("appsflyerTrackEvent: ", "eventKey:" + eventKey + ",map对象:" + paramsMap.toString());
        // The map is empty when eventMap is null or parses to nothing.
        GameSDK.getInstance().appsflyerTrackEvent(UnityPlayer.currentActivity, eventKey, paramsMap);
    }

    public static void firebaseTrackEvent(String eventKey, String eventMap) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (eventMap != null && eventMap != "") {
            // Same JSON-to-map conversion as appsflyerTrackEvent, but the result goes to Firebase.
            JSONObject eventJson = JSONObject.parseObject(eventMap);
            if (eventJson != null && eventJson.entrySet() != null) {
                for (Map.Entry<String, Object> entry : eventJson.entrySet()) {
                    paramsMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        Log.d("firebaseTrackEvent: ", "eventKey:" + eventKey + ",map对象:" + paramsMap.toString());
        GameSDK.getInstance().firebaseTrackEvent(UnityPlayer.currentActivity, eventKey, paramsMap);
    }

    public static void showToast(String text) {
        // Any Throwable from creating or showing the toast is swallowed, so a failure, such as a
        // call from a thread without a Looper, does not reach the Unity caller.
        try {
            Toast.makeText(UnityPlayer.currentActivity, text, Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {

        }
    }
}
