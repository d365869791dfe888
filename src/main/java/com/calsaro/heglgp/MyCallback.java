/*
 * Receives the SDK's GSCallback events and turns each one that matters into a message for Unity
 * through GlobalSdkCallBack.callback. Every handler either builds a small JSON object from its
 * arguments and sends it as a string as the data, or sends a fixed text. It pairs a callback type
 * with the success code 10010 or the failure code 10012. Handlers with empty bodies send nothing,
 * so Unity never hears of those events. The class keeps no state, and each call stands alone.
 */
package com.calsaro.heglgp;

import android.os.Bundle;
import android.util.Log;

import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.model.SkuDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCallback implements GSCallback {


    @Override
    public void onLoginSuccess(Bundle bundle) {
        //string uid,string username,string access_token,string expire_times,string refresh_token,int login_type,string avatar,string s_avatar
        //uid 用户id
        //username 用户名
        //access_token 用户口令
        //expire_times 口令的过期时间
        //refresh_token 刷新口令的口令
        //avatar 用户头像完整路径地址
        //s_avatar 用户头像中图路径地址
        //login_type 用户使用的登录方式
        String uid = bundle.getString("uid");
        // getString gives null for a missing key and getInt gives 0. A null value passed to
        // JSONObject.put removes the key, so absent fields are left out of the JSON instead of
        // showing as null.
        String userName = bundle.getString("username");
        String accessToken = bundle.getString("access_token");
        String expireTimes = bundle.getString("expire_times");
        String refreshToken = bundle.getString("refresh_token");
        String avatar = bundle.getString("avatar");
        String sAvatar = bundle.getString("s_avatar");
        int loginType = bundle.getInt("login_type");
        JSONObject jsonObject = new JSONObject();
        // With literal keys and string or int values put has nothing to throw on here, so the
        // empty catch leaves the object as built.
        try {
            jsonObject.put("uid",uid);
            jsonObject.put("username",userName);
            jsonObject.put("access_token",accessToken);
            jsonObject.put("expire_times",expireTimes);
            jsonObject.put("refresh_token",refreshToken);
            jsonObject.put("avatar",avatar);
            jsonObject.put("s_avatar",sAvatar);
            jsonObject.put("login_type",loginType);
        } catch (JSONException e) {
        }

        // The JSON goes out as a string, so Unity has to parse the data field a second time.
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_LOGIN, GlobalSdkCallBack.StatusCode_Success,jsonObject.toString());
    }

    @Override
    public void onLoginFailure(int statusCode, String msg) {
        //错误状态码
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code",statusCode);
            jsonObject.put("message",msg);
        } catch (JSONException e) {
        }
        // Failures use the login type with code 10012 and carry the SDK's own status code inside
        // the data, as error_code.
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_LOGIN, GlobalSdkCallBack.StatusCode_Failed,jsonObject.toString());
    }

    @Override
    public void onPaySuccess(String outTradeNo, String bsTradeNo) {
        //out_trade_no 商户订单号
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("out_trade_no",outTradeNo);
            jsonObject.put("bs_trade_no",bsTradeNo);
        } catch (JSONException e) {
        }
        // Both order numbers are sent as given. A null one is dropped from the JSON by put.
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_PAY, GlobalSdkCallBack.StatusCode_Success,jsonObject.toString());
    }

    @Override
    public void onPayFailure(int statusCode, String msg) {
        //错误状态码
        //错误信息
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code",statusCode);
            jsonObject.put("message",msg);
        } catch (JSONException e) {
        }
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_PAY, GlobalSdkCallBack.StatusCode_Failed,jsonObject.toString());
    }

    /**
     * Sends the fixed text "Logout" as data, not JSON.
     */
    @Override
    public void onLogout() {
        //需要根据自身的游戏逻辑予以处理
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_LOGOUT, GlobalSdkCallBack.StatusCode_Success,"Logout");
    }

    /**
     * Sent under its own userUpgrade type, not as a login, so Unity gets the new account details
     * only through this type.
     */
    @Override
    public void onUserUpgrade(Bundle bundle) {
        //新用户uid
        //新用户username
        //新用户access_token
        //新用户login_type
        String uid = bundle.getString("uid");
        String userName = bundle.getString("username");
        String accessToken = bundle.getString("access_token");
        int loginType = bundle.getInt("login_type");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid",uid);
            jsonObject.put("username",userName);
            jsonObject.put("access_token",accessToken);
            jsonObject.put("login_type",loginType);
        } catch (JSONException e) {
        }
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_USERUPGRADE, GlobalSdkCallBack.StatusCode_Success,jsonObject.toString());
    }

    /**
     * Data is the fixed text "AccountInvalid". The type constant has the same value but a
     * different letter case from the others.
     */
    @Override
    public void onAccountInvalid() {
        //需要根据自身的游戏逻辑予以处理
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_ACCOUNTINVALID, GlobalSdkCallBack.StatusCode_Success,"AccountInvalid");
    }

    @Override
    public void onExit() {
        //需要根据自身的游戏逻辑予以处理
    }

    @Override
    public void onSwitchAccount() {
        //需要根据自身的游戏逻辑予以处理
    }

    /**
     * The share id is stored under the "message" key, which is also the key for the error text in
     * onShareFailure.
     */
    @Override
    public void onShareSuccess(int shareType, String shareId) {
        //需要根据自身的游戏逻辑予以处理
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("share_type",shareType);
            jsonObject.put("message",shareId);
        } catch (JSONException e) {
        }
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_SHARE, GlobalSdkCallBack.StatusCode_Success,jsonObject.toString());
    }

    /**
     * Both outcomes use the share type, so Unity tells them apart by code 10010 or 10012.
     */
    @Override
    public void onShareFailure(int shareType, int statusCode, String msg) {
        //需要根据自身的游戏逻辑予以处理
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("share_type",shareType);
            jsonObject.put("error_code",statusCode);
            jsonObject.put("message",msg);
        } catch (JSONException e) {
        }
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_SHARE, GlobalSdkCallBack.StatusCode_Failed,jsonObject.toString());
    }

    @Override
    public void onQueryExchangeProductsSuccess(List<String> list) {
        //商品sku 列表
    }

    @Override
    public void onQueryExchangeProductsFailure(int statusCode, String msg) {
        //错误状态码
        //错误信息
    }

    @Override
    public void onReceiveExchangeProductSuccess(String orderNo, String productSku, String message) {
        //兑换订单号
        //兑换商品sku
        //成功消息

    }

    @Override
    public void onReceiveExchangeProductFailure(int statusCode, String msg) {
        //错误状态码
        //错误信息
    }

    @Override
    public void onUserCenterClosed(boolean forLogin) {
    }

    @Override
    public void onBindInfoViewClosed() {
    }

    @Override
    public void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> arrayList) {
    }

    @Override
    public void queryProductSkuDetailsFail(int statusCode, String msg) {
    }

    @Override
    public void onGetUserInfoSuccess(Bundle bundle) {
    }

    @Override
    public void onGetUserInfoFailure(int statusCode, String msg) {
    }

    @Override
    public void onQueryHistoryOrdersSuccess(String orders, String nextPageToken) {
    }

    @Override
    public void onQueryHistoryOrdersFailure(int statusCode, String msg) {
    }

    /**
     * enable_nighttime_push is only logged. Unity gets just the fixed text.
     */
    @Override
    public void onGameTermsSuccess(boolean enable_nighttime_push) {
        //游戏条款流程结束的回调，玩家同意，进入游戏
        Log.d("SDK-Log","onGameTermsSuccess,enable_nighttime_push="+enable_nighttime_push);
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_GAMETERMSSUCCESS, GlobalSdkCallBack.StatusCode_Success,"onGameTermsSuccess");


    }

    @Override
    public void onGameTermsRefuse(int statusCode, String message) {
        Log.d("SDK-Log","onGameTermsRefuse");
        // A refusal is sent as the quit type with the success code, not as gameTermsRefuse;
        // statusCode and message are dropped.
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_QUIT, GlobalSdkCallBack.StatusCode_Success,"will quit");
    }

    @Override
    public void onGameTermsIgnore() {
        Log.d("SDK-Log","onGameTermsIgnore");
        // Data is the fixed text "onGameTermsIgnore", sent with the success code.
        GlobalSdkCallBack.callback(GlobalSdkCallBack.CALLBACKTYPE_GAMETERMSIGNORE, GlobalSdkCallBack.StatusCode_Success,"onGameTermsIgnore");
    }

}
