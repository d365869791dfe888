package com.gs.android.base.config;

import android.content.Context;

/**
 * The game the SDK serves: its app id, set at init, the role last created or entered, and the
 * device's push token.
 */
public class GameModel {
    private static String sAppId;
    private static String sRoleId;
    private static String sRoleName;
    private static String sPushToken;

    public static String getAppId() {
        return sAppId;
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static Context getApplicationContext() {
        return SDKLoader.applicationContext;
    }

    public static String getRoleId() {
        return sRoleId;
    }

    public static void setRoleId(String roleId) {
        sRoleId = roleId;
    }

    public static String getRoleName() {
        return sRoleName;
    }

    public static void setRoleName(String roleName) {
        sRoleName = roleName;
    }

    public static String getPushToken() {
        return sPushToken;
    }

    public static void setPushToken(String pushToken) {
        sPushToken = pushToken;
    }
}
