/*
 * Defines a single no-argument notification, onAgree, for an implementer to act on.
 */
package com.gs.android.base.interfaces;

public interface ILoginAgreementPrivacyPolicyTipCallback {
    void onAgree();
}
