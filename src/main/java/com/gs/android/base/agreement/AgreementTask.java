package com.gs.android.base.agreement;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;

/**
 * The step every login ends in: the login agreement, if the player has not agreed to it yet, then
 * the login is reported through GlobalCallbackManager with the current user's fields, and the
 * SDK's screens close. Refusing the agreement ends the login there.
 */
public class AgreementTask {
    public static final String EVENT_LOGIN = "callback_login_success";
    private static final String PREFS = "gs_agreement";
    private static final String AGREED = "login_agreement_agreed";

    public static void check(final Activity activity, final boolean isTourist, final boolean sdcard) {
        activity.runOnUiThread(() -> {
            final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
            final User user = UserModel.getInstance().getUser();
            if (prefs.getBoolean(AGREED, false)) {
                reportLogin(user, isTourist, sdcard);
                return;
            }
            String loginType = user == null ? "" : String.valueOf(user.getLoginType());
            LoginAgreementPrivacyPolicyTipDialog dialog = new LoginAgreementPrivacyPolicyTipDialog(activity, null, loginType);
            dialog.setAgreeListener(() -> {
                prefs.edit().putBoolean(AGREED, true).apply();
                reportLogin(user, isTourist, sdcard);
            });
            dialog.show();
        });
    }

    private static void reportLogin(User user, boolean isTourist, boolean sdcard) {
        Bundle bundle = userBundle(user);
        bundle.putBoolean("is_tourist", isTourist);
        bundle.putBoolean("sdcard", sdcard);
        GlobalCallbackManager.getInstance().getCallback().callback(EVENT_LOGIN, bundle);
        BaseActivity.finishAll();
    }

    /** The user's fields under the keys the game reads (uid, username, access_token, ...). */
    public static Bundle userBundle(User user) {
        Bundle bundle = new Bundle();
        if (user != null) {
            bundle.putString("uid", user.getUid());
            bundle.putString("username", user.getuName());
            bundle.putString("access_token", user.getAccessKey());
            bundle.putString("expire_times", user.getExpireTimes());
            bundle.putString("refresh_token", user.getRefreshToken());
            bundle.putString("avatar", user.getAvatar());
            bundle.putString("s_avatar", user.getSAvatar());
            bundle.putInt("login_type", user.getLoginType());
            bundle.putString("id_token", user.getIdToken());
        }
        return bundle;
    }
}
