package com.game.platform9626.stub;

import android.app.Activity;
import android.os.Bundle;

import com.gs.android.GameSDK;
import com.gs.android.base.constant.ErrorCode;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.onesdk.android.baselib.callback.OneSDKListener;
import com.onesdk.android.baselib.model.OneSDKError;
import com.onesdk.android.misc.ext.model.GameRecaptchaWindType;

/**
 * The game's terms, zone and role, pages, device id and the recaptcha challenge, through GameSDK.
 */
public class ExtendImpl {

    /** Its outcome reaches GSCallback's onGameTermsSuccess, onGameTermsRefuse or onGameTermsIgnore. */
    public void showGameTerms(Activity activity) {
        GameSDK.getInstance().showGameTerms();
    }

    public void notifyZone(Activity activity, String roleId, String roleName, String serverId, String reserve) {
        GameSDK.getInstance().notifyZone(roleId, serverId, "", "", reserve);
    }

    public void createRole(Activity activity, String roleId, String roleName, String serverId, String reserve) {
        GameSDK.getInstance().createRole(roleName, roleId, serverId, reserve);
    }

    public void questionnaire(String roleId, String serverId) {
        GameSDK.getInstance().questionnaire(roleId, serverId);
    }

    public void showUserAgreement(Activity activity, int cpServiceArea) {
        GameSDK.getInstance().showUserAgreement(cpServiceArea);
    }

    public void showPrivacyPolicy(Activity activity, int cpServiceArea) {
        GameSDK.getInstance().showPrivacyPolicy(cpServiceArea);
    }

    public String getUDID(Activity activity) {
        return GameSDK.getInstance().getUDID();
    }

    /**
     * The challenge is shown as the SDK's dialog (its only kind); the ticket the player earns goes
     * to the listener under "ticket", a cancelled challenge fails with ErrorCode5003.
     */
    public void showRecaptcha(String challengeId, GameRecaptchaWindType windowType, final OneSDKListener listener) {
        GameSDK.getInstance().recaptcha(challengeId, RecaptchaWindType.DIALOG, new RecaptchaResultCallBack() {
            @Override
            public void onSuccess(String ticket) {
                if (listener != null) {
                    Bundle data = new Bundle();
                    data.putString("ticket", ticket);
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail() {
                if (listener != null) {
                    listener.onFailed(new OneSDKError(ErrorCode.ErrorCode5003, "recaptcha not passed"));
                }
            }
        });
    }
}
