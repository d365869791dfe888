// Stand-in for Facebook's SDK (com.facebook): the error of a login that was not authorised.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
