/*
 * Hears a challenge's result: the ticket as text when confirmed, or a failure.
 */
package com.gs.android.base.recaptcha;

public interface RecaptchaResultCallBack {
    void onSuccess(String ticket);

    void onFail();
}
