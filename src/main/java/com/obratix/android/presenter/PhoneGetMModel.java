/*
 * Requests an SMS verification code through AccountTasks and relays the result. On success, a
 * toast confirms the send and the returned captcha_key goes to listener.onCaptchaKey. On failure,
 * the listener may get an Action that depends on whether a captcha model was supplied, and the
 * failure goes to ResultReporter's captcha report. When the task finishes, the base handling runs
 * and then listener.onFinish.
 */
package com.obratix.android.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.obratix.android.api.ResultReporter;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.SdkConfig;
import com.obratix.android.task.AccountTasks;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ToastUtils;

public class PhoneGetMModel {
    public void sendVerificationCode(final Activity activity, String phone, String areaCode, String zoneId, CaptchModel captchModel, final ActionListener listener) {
        AccountTasks.sendSmsCode(phone, areaCode, zoneId, captchModel, new SimpleTaskCallBackListener(activity) {
            @Override
            public void onSuccess(Bundle bundle) {
                // If the Bundle has no captcha_key, null is passed to the listener as is.
                String captchaKey = bundle.getString("captcha_key");
                ToastUtils.show(activity, "已发送验证码");
                listener.onCaptchaKey(captchaKey);
            }

            @Override
            public void onFailed(Bundle bundle) {
                // e_code reads as 0 when absent.
                int errorCode = bundle.getInt("e_code");
                final String errorMsg = bundle.getString("message");
                // With a captcha model, the message is toasted and ONE is sent. Without one, only
                // code -105 sends TWO, and other codes get just the report. THREE and FOUR are
                // never sent from here.
                if (captchModel != null) {
                    ToastUtils.show(activity, errorMsg);
                    listener.onAction(Action.ONE);
                } else {
                    if (errorCode == -105) {
                        listener.onAction(Action.TWO);
                    }
                }
                //上报
                reportResult(activity, 1, "", errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
                // The base class's finish handling runs before the listener hears of it.
                super.onFinish();
                listener.onFinish();
            }
        });
    }

    public enum Action {
        ONE, TWO, THREE, FOUR
    }

    /**
     * 上报结果
     */
    public void reportResult(Activity activity, int un_state, String reason, int code, String message) {
        try {
            ResultReporter redAET = new ResultReporter(activity, SdkConfig.merchantId,
                    SdkConfig.appId, SdkConfig.serverId, "", "1",
                    SdkConfig.channelId, SdkConfig.sdkVersion, "3");
            redAET.reportCaptchaResult(un_state, reason, code, message);
        } catch (Throwable t) {
            // A reporting failure is logged and never reaches the caller.
            LogUtils.printThrowableStackTrace(t, true);
        }
    }

}
