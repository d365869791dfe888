/*
 * Submits account verification through AccountTasks and routes the outcome. A success Bundle goes
 * to the caller's ActionListener. A failure shows the server message as a toast and is reported
 * through ResultReporter without notifying the listener. Reports use the SdkConfig static
 * identifiers as they stand at call time.
 */
package com.obratix.android.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.obratix.android.api.ResultReporter;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.SdkConfig;
import com.obratix.android.task.AccountTasks;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ToastUtils;

public class AccountPresenter {
    public void submitVerification(final Activity activity, final String userName, final String pwd,final String code_key, final String code, String captcha_key, String captcha, final ActionListener listener) {
        // AccountTasks takes code_key before pwd, the reverse of this method's parameter order.
        AccountTasks.verifyAccount(userName, code_key, pwd, code, captcha_key, captcha, new SimpleTaskCallBackListener(activity) {
            @Override
            public void onSuccess(Bundle bundle) {
                listener.onSuccess(bundle);
            }
            @Override
            public void onFailed(Bundle bundle) {
                // e_code falls back to -1 when the failure Bundle lacks it.
                int errorCode = bundle.getInt("e_code", -1);
                final String errorMessage = bundle.getString("message");
                ToastUtils.show(activity, errorMessage);
                // An un_state of 1 marks failure, and the reason is left empty.
                reportResult(activity, 1,"",errorCode,errorMessage);
            }
        });
    }

    /**
     * 上报结果
     */
    public void reportResult(Activity activity, int un_state, String reason, int code, String message) {
        try {
            ResultReporter redAET = new ResultReporter(activity, SdkConfig.merchantId,
                    SdkConfig.appId, SdkConfig.serverId, "", "1",
                    SdkConfig.channelId, SdkConfig.sdkVersion, "3");
            redAET.reportVerifyResult(un_state, reason, code, message);
        } catch (Throwable t) {
            LogUtils.printThrowableStackTrace(t, true);
        }
    }
}
