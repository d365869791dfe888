package com.gs.android.appleloginlib;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.gs.android.base.utils.ResourceUtil;

/**
 * Apple sign-in through Apple's web page: doAppleLogin opens AppleLoginWebActivity for a result,
 * and handleLoginResult turns that result into the listener's success or failure.
 */
public class AppleLoginImp {
    private static final int REQUEST_CODE_APPLE_LOGIN = 0x4150;
    private static final int ERROR_CANCEL = 13000;
    private static final int ERROR_AUTH_FAILED = 13001;

    private Activity mActivity;
    private AppleLoginListener mListener;

    public interface AppleLoginListener {
        void appleLoginSucceed(String authCode, String accessToken);

        void appleLoginFailed(int errorCode, String msg);
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * Forgets the last sign-in: the web page's session lives in the WebView's cookies.
     */
    public void signOut() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public void setAppleLoginListener(AppleLoginListener listener) {
        mListener = listener;
    }

    public void doAppleLogin() {
        mActivity.startActivityForResult(new Intent(mActivity, AppleLoginWebActivity.class), REQUEST_CODE_APPLE_LOGIN);
    }

    /**
     * @param fromWeb the result is AppleLoginWebActivity's, the one way this project signs in
     */
    public void handleLoginResult(int requestCode, int resultCode, Intent data, boolean fromWeb) {
        if (requestCode != REQUEST_CODE_APPLE_LOGIN || mListener == null) {
            return;
        }
        String code = data == null ? null : data.getStringExtra("code");
        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(code)) {
            mListener.appleLoginSucceed(code, data.getStringExtra("id_token"));
        } else if (resultCode == Activity.RESULT_CANCELED && data == null) {
            mListener.appleLoginFailed(ERROR_CANCEL, ResourceUtil.getString(mActivity, "gs_string_cancel_auth"));
        } else {
            mListener.appleLoginFailed(ERROR_AUTH_FAILED, ResourceUtil.getString(mActivity, "gs_string_auth_failed"));
        }
    }
}
