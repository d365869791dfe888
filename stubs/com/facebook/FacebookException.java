// Stand-in for Facebook's SDK (com.facebook), which cannot finish a login without Facebook's app or
// site: the SDK's error.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
