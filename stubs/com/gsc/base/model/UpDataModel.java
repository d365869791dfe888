// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: the SDK's version; a test sets it to "5.9.0" to take the adapters' reflection forms.
package com.gsc.base.model;

public class UpDataModel {
    private static volatile String sdk_ver;

    public static String getSdk_ver() {
        return sdk_ver;
    }

    public static void setSdk_ver(String sdkVer) {
        sdk_ver = sdkVer;
    }
}
