/*
 * Fetches a captcha challenge through AccountTasks and tells the listener which kind to show,
 * GEETEST or IMG, passing the parsed CaptchResultModel along. Outcomes are sent to
 * ResultReporter's captcha report with un_state 0 for a delivered result and 1 for failures. Task
 * failures and a null Bundle also show a retry toast.
 */
package com.obratix.android.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obratix.android.api.ResultReporter;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.SdkConfig;
import com.obratix.android.task.AccountTasks;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ToastUtils;

public class CaptchaMModel {
    public void fetchCaptcha(final Activity activity, final ActionListener listener) {
        AccountTasks.startCaptcha(new SimpleTaskCallBackListener(activity) {
            @Override
            public void onFailed(Bundle bundle) {
                ToastUtils.show(activity, "获取安全验证失败，请重试");
                //上报
                int code = bundle.getInt("e_code");
                String message = bundle.getString("message");
                // The "----start_captcha" suffix tags the report with the stage that failed.
                reportResult(activity, 1, "", code, message + "----start_captcha");
            }

            @Override
            public void onSuccess(Bundle bundle) {
                CaptchResultModel captchResult = null;
                if (bundle != null) {
                    captchResult = bundle.getParcelable("captchResult");
                    // A Bundle without the parcel shows the toast and returns before any report is
                    // sent.
                    if (captchResult == null) {
                        ToastUtils.show(activity, "获取安全验证失败，请重试");
                        return;
                    }
                    // The string from captchResult.a() picks the action. Any value other than
                    // "geetest" or "img" calls no listener, yet still falls through to the success
                    // report below.
                    if (TextUtils.equals("geetest", captchResult.a())) {
                        listener.onAction(Action.GEETEST, captchResult);
                    } else if (TextUtils.equals("img", captchResult.a())) {
                        listener.onAction(Action.IMG, captchResult);
                    }
                    //上报
                    reportResult(activity, 0, "", 0, "");
                } else {
                    ToastUtils.show(activity, "获取安全验证失败，请重试");
                    // A null Bundle is reported with the fixed code -9999 and the message "bundle
                    // is null".
                    reportResult(activity, 1, "", -9999, "bundle is null");
                }

            }
        });
    }

    public enum Action{
        GEETEST,IMG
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
            // Report errors are logged and swallowed.
            LogUtils.printThrowableStackTrace(t, true);
        }
    }
}
