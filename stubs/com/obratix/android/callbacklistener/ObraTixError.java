// Stand-in for the maker's other sign-in and billing SDK, used under the channel adapters and not to be had: an error code and message.
package com.obratix.android.callbacklistener;

public class ObraTixError {
    private final int errorCode;
    private final String errorMessage;

    public ObraTixError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
