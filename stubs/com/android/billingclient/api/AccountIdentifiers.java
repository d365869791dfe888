// Stand-in for Google Play Billing (com.android.billingclient.api, 3.x form with Purchase.getSku()): the obfuscated profile id a purchase carries.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String obfuscatedProfileId;

    AccountIdentifiers(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }
}
