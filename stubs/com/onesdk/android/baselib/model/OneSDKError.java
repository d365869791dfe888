// Stand-in for the channel shell's API (com.onesdk.android), the host that loads the plug-ins and is not here: an error code and message.
package com.onesdk.android.baselib.model;

public class OneSDKError {
    private final int code;
    private final String message;

    public OneSDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
