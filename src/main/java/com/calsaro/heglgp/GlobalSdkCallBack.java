/*
 * Packs an SDK event into a JSON message and sends it to the Unity object named by Target_Camera,
 * calling its OnGSCSdkCallback method. The three-argument callback wraps type, status code and
 * data. The one-argument form sends the bare type string with no JSON, so the receiver must handle
 * both shapes.
 */
package com.calsaro.heglgp;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class GlobalSdkCallBack {
    public static final String CALLBACKTYPE_INIT = "init";

    public static final String 	CALLBACKTYPE_LOGIN = "login";

    public static final String CALLBACKTYPE_LOGOUT = "logout";
    public static final String CALLBACKTYPE_EXIT = "exit";
    public static final String CALLBACKTYPE_QUIT = "quit";
    public static final String CALLBACKTYPE_PAY = "pay";
    public static final String CALLBACKTYPE_SHARE = "share";

    public static final String CALLBACKTYPE_GETUDID = "getUDID";

    public static final String CALLBACKTYPE_GETUSERINFO = "getUserInfo";

    public static final String CALLBACKTYPE_USERUPGRADE = "userUpgrade";
    public static final String CALLBACKTYPE_ACCOUNTINVALID = "AccountInvalid";
    public static final String CALLBACKTYPE_UNREADMSG = "unreadMessage";
    public static final String 	CALLBACKTYPE_GAMETERMSSUCCESS = "gameTermsSuccess";
    public static final String 	CALLBACKTYPE_GAMETERMSREFUSE = "gameTermsRefuse";
    public static final String 	CALLBACKTYPE_GAMETERMSIGNORE = "gameTermsIgnore";
    /**
     * Name of the Unity GameObject that UnitySendMessage targets; a rename on the Unity side
     * breaks delivery.
     */
    public static final String Target_Camera = "__GlobalSDK(Singleton)";
    private static final String TAG = "Unity3DCallback";
    public static final String ONGSCSDKCALLBACK = "OnGSCSdkCallback";
    /**
     * The code field uses these: success, share and failure.
     */
    public static final int StatusCode_Success = 10010;
    public static final int StatusCode_Share = 10011;
    public static final int StatusCode_Failed = 10012;


    public static void unity3dSendMessage(String messageData){
        // The data is not logged: a login or upgrade message carries the session's tokens.
        Log.d(TAG, "send message to Unity3D");
        UnityPlayer.UnitySendMessage(Target_Camera, ONGSCSDKCALLBACK, messageData);
    }
    public static void callback( String callbackType,int code, Object data ) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callbackType", callbackType);
            jsonObject.put("code", code);
            // When data is a string of JSON it goes in as an escaped string, not a nested object,
            // e.g. {"callbackType":"pay","code":10010,"data":"{\"out_trade_no\":\"A1\"}"}.
            jsonObject.put("data", data);
            unity3dSendMessage(jsonObject.toString());
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(TAG, t.getMessage(), t);
        }
    }
    public static void callback( String callbackType) {
        unity3dSendMessage(callbackType);
    }
}
