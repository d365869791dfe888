package com.gs.android.base.recaptcha;

import android.app.Activity;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;

import java.util.Map;

/**
 * The server's challenge (code 200007): a dialog over the open SDK screen asks the player to
 * confirm; confirming gives the challenge's ticket to retry with, cancelling fails.
 */
public class RecaptchaManager {

    public static void recaptcha(Map<String, Object> challenge, final RecaptchaResultCallBack callBack) {
        recaptcha(BaseActivity.getTopActivity(), challenge, callBack);
    }

    /** The same challenge over the given activity (the game's, when no SDK screen is open). */
    public static void recaptcha(Activity activity, Map<String, Object> challenge, final RecaptchaResultCallBack callBack) {
        final Object ticket = challenge == null ? null : challenge.get("challenge_id");
        if (activity == null || ticket == null) {
            callBack.onFail();
            return;
        }
        BSMessageDialog dialog = new BSMessageDialog(activity, true);
        dialog.setMessage(activity.getString(ResourceUtil.getStringId(activity, "gs_string_recaptcha_tip")));
        dialog.setConfirmListener(new BSMessageDialog.MessageConfirmListener() {
            @Override
            public void onMessageConfirm() {
                callBack.onSuccess(String.valueOf(ticket));
            }

            @Override
            public void onMessageCancel() {
                callBack.onFail();
            }
        });
        dialog.show();
    }
}
