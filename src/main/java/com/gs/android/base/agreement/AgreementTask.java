package com.gs.android.base.agreement;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.constant.ErrorCode;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.LoginAgreementPrivacyPolicyTipDialog;

/**
 * The step every login ends in: the login agreement, if the player has not agreed to it yet, then
 * the login is reported through GlobalCallbackManager with the current user's fields, and the
 * SDK's screens close. Refusing the agreement drops the saved user, so nobody is logged in, and
 * reports a failed login and closes them too.
 */
public class AgreementTask {
    public static final String EVENT_LOGIN = "callback_login_success";
    public static final String EVENT_LOGIN_FAILURE = "callback_login_failure";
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
            ask(activity, loginType, prefs, AGREED, () -> reportLogin(user, isTourist, sdcard), () -> {
                UserModel.getInstance().saveUser(null);
                reportLoginFailure(ErrorCode.ErrorCodeNegative15, ResourceUtil.getString(activity, "gs_string_cancel_auth"));
            });
        });
    }

    /**
     * Shows the agreement dialog: agreeing keeps the flag in prefs and runs onAgree; closing it
     * without agreeing runs onRefuse. The game terms ask through it too, under their own flag.
     */
    public static void ask(Activity activity, String loginType, final SharedPreferences prefs, final String flag,
                           final Runnable onAgree, final Runnable onRefuse) {
        LoginAgreementPrivacyPolicyTipDialog dialog = new LoginAgreementPrivacyPolicyTipDialog(activity, null, loginType);
        final boolean[] agreed = {false};
        dialog.setAgreeListener(() -> {
            agreed[0] = true;
            prefs.edit().putBoolean(flag, true).apply();
            onAgree.run();
        });
        // dismiss() posts this listener, so it runs after the agree listener and sees a refusal.
        dialog.setOnDismissListener(d -> {
            if (!agreed[0]) {
                onRefuse.run();
            }
        });
        dialog.show();
    }

    private static void reportLogin(User user, boolean isTourist, boolean sdcard) {
        Bundle bundle = userBundle(user);
        bundle.putBoolean("is_tourist", isTourist);
        bundle.putBoolean("sdcard", sdcard);
        GlobalCallbackManager.getInstance().getCallback().callback(EVENT_LOGIN, bundle);
        BaseActivity.finishAll();
    }

    /** Reports a failed login (code and message) and closes the SDK's screens. */
    public static void reportLoginFailure(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        GlobalCallbackManager.getInstance().getCallback().callback(EVENT_LOGIN_FAILURE, bundle);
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
