package com.gs.android.base.service;

import com.base.router.facade.template.IProvider;

public interface IPushAuthService extends IProvider {
    /**
     * Asks for the notification permission, or reports "callback_push_authdialog" through
     * GlobalCallbackManager when there is nothing to ask.
     */
    void checkPopAuthDialog();

    void startPushDefault();
}
