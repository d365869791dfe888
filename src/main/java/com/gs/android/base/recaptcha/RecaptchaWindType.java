package com.gs.android.base.recaptcha;

/**
 * How the challenge is shown.
 */
public enum RecaptchaWindType {
    DIALOG
}
