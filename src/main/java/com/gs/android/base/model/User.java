/*
 * Gson builds this from the server's login answer, and UserModel stores it as JSON text.
 * Snake_case keys map to camelCase fields through SerializedName. Only accessKey, loginType and
 * idToken have setters; every other field changes only through deserialization.
 */
package com.gs.android.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account as the server answers it, plus the login type the SDK sets.
 */
public class User {
    private String uid;
    @SerializedName("access_key")
    private String accessKey;
    private String mid;
    @SerializedName("username")
    private String uName;
    /**
     * An int, so it reads 0 when the JSON has no login_type and setLoginType has not been called.
     */
    @SerializedName("login_type")
    private int loginType;
    @SerializedName("id_token")
    private String idToken;
    /**
     * Kept as the server's text; nothing in this class parses it.
     */
    @SerializedName("expire_times")
    private String expireTimes;
    @SerializedName("refresh_token")
    private String refreshToken;
    private String avatar;
    @SerializedName("s_avatar")
    private String sAvatar;

    public String getUid() {
        return uid;
    }

    public String getAccessKey() {
        return accessKey;
    }

    /**
     * GameSDKImpl.isLogin treats a null or empty access key as logged out, so setting it empty is
     * enough to fail that check.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getMid() {
        return mid;
    }

    public String getuName() {
        return uName;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getExpireTimes() {
        return expireTimes;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSAvatar() {
        return sAvatar;
    }
}
