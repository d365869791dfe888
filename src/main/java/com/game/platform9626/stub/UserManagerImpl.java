package com.game.platform9626.stub;

import android.app.Activity;

import com.gs.android.GameSDK;

/**
 * The user's calls through GameSDK; their results reach the GSCallback GameSdkImpl gave init
 * (onLoginSuccess, onLogout, onSwitchAccount, onGetUserInfoSuccess and their failures).
 */
public class UserManagerImpl {

    public void login(Activity activity) {
        GameSDK.getInstance().login();
    }

    public void logout(Activity activity) {
        GameSDK.getInstance().logout();
    }

    public void switchAccount(Activity activity) {
        GameSDK.getInstance().switchAccount();
    }

    public void getUserInfo() {
        GameSDK.getInstance().userInfo();
    }

    public void openAccountCenter(String roleId, String roleName, String serverId) {
        GameSDK.getInstance().userCenter(roleId, serverId, roleId, roleName);
    }

    /** The FAQ for the current user, with the role and server given (kept as the CS user info). */
    public void customerService(Activity activity, String roleId, String roleName, String serverId) {
        updateCSUserInfo(roleId, roleName, serverId);
        GameSDK.getInstance().customerService();
    }

    public void updateCSUserInfo(String roleId, String roleName, String serverId) {
        GameSDK.getInstance().updateCSUserInfo(null, serverId, roleId, roleName);
    }
}
