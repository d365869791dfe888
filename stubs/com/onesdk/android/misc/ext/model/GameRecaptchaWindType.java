// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: how the recaptcha challenge is shown.
package com.onesdk.android.misc.ext.model;

public enum GameRecaptchaWindType {
    DIALOG,
    FULL_SCREEN
}
