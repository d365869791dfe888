/*
 * Runs a Facebook authorization for either a login or an account binding, then exchanges the
 * Facebook access token with the login server. onCreate reads the is_bind flag, registers the
 * Facebook callback, signs out of any earlier Facebook session and starts the authorization. The
 * result returns through onActivityResult into that callback, which after a one-second delay calls
 * doBind or doSignIn. doSignIn may retry itself with a captcha ticket, or show a restore dialog
 * whose choice comes back through onRevokeRoleConfirm or onRevokeRoleCancel. Outcomes are reported
 * to tracking and close this activity, or the whole stack after a login.
 */
package com.gs.android.facebookloginlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.DialogUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.service.FaceBookLoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FaceBookLoginActivity extends BaseActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener {

    private static final String TAG = "FaceBookLoginActivity";
    private CallbackManager callbackManager;
    /**
     * Read once from the is_bind extra. Each Facebook callback uses it to choose between binding
     * and login tracking and between the two server calls. It defaults to login.
     */
    private boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. isBind must be set before any callback can fire, the callback must be
        // registered before the login starts, and the earlier Facebook session is cleared through
        // FaceBookLoginService before the new prompt.
        initData();
        faceBookLoginInit();
        FaceBookLoginService.INSTANCE.facebookLoginOut();
        doFaceBookLogin();
    }

    private void initData() {
        if (getIntent() != null) {
            isBind = getIntent().getBooleanExtra("is_bind", false);
        }
    }

    public void faceBookLoginInit() {
        // The CallbackManager receives only the results forwarded by onActivityResult, and it is
        // the sole route from the activity result into this callback.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // A success without a token is handled as an authorization failure with code
                // 13001, the same code onError uses.
                if (loginResult == null || loginResult.getAccessToken() == null) {
                    if (isBind) {
                        // 绑定方式登录
                        UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, 13001, "auth_failed");
                    } else {
                        TrackDataApi.loginResult(
                                "9",
                                false,
                                13001,
                                "auth_failed");
                    }
                    LogUtils.e(TAG, "FB login onError, loginResult is null");
                    showToast(ResourceUtil.getString(FaceBookLoginActivity.this, "gs_string_auth_failed"));
                    finish();
                    return;
                }

                // The progress dialog appears at once, but the server call starts only after 1000
                // ms, posted to the main looper.
                DialogUtils.getInstance().createProgress(FaceBookLoginActivity.this);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (isBind) {
                        doBind(loginResult.getAccessToken().getToken());
                    } else {
                        // A first sign-in passes no captcha ticket; doSignIn adds one only when it
                        // retries itself.
                        doSignIn(loginResult.getAccessToken().getToken(), null);
                    }
                }, 1000);
            }


            @Override
            public void onCancel() {
                // A user cancel is reported as 13000, kept apart from the 13001 used for failures.
                LogUtils.e(TAG, "FB login onCancel");
                if (isBind) {
                    // 绑定方式登录
                    UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, 13000, "auth_cancel");
                } else {
                    TrackDataApi.loginResult(
                            "9",
                            false,
                            13000,
                            "auth_cancel");
                }
                showToast(ResourceUtil.getString(FaceBookLoginActivity.this, "gs_string_cancel_auth"));
                finish();
            }


            @Override
            public void onError(FacebookException exception) {
                // For a FacebookAuthorizationException, the service logout runs only when a
                // current access token is still set. The failure is then reported like any other
                // error.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        FaceBookLoginService.INSTANCE.facebookLoginOut();
                    }
                }

                LogUtils.e(TAG, "FB login onError, message: " + exception.getMessage());
                if (isBind) {
                    // 绑定方式登录
                    UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, 13001, exception.getMessage());
                } else {
                    TrackDataApi.loginResult(
                            "9",
                            false,
                            13001,
                            exception.getMessage());
                }
                showToast(ResourceUtil.getString(FaceBookLoginActivity.this, "gs_string_auth_failed"));
                finish();
            }
        });
    }

    private void showToast(String content) {
        ToastUtils.showToast(content);
    }

    private void doFaceBookLogin() {
        // Only the public_profile read permission is requested, and the result comes back through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook result reaches the registered callback only through this forwarding.
        // Without a manager, the attempt is shown as failed and the activity closes.
        if(this.callbackManager != null){
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            showToast(ResourceUtil.getString(this, "gs_string_auth_failed"));
            finish();
        }
    }

    /**
     * 绑定
     */
    private void doBind(final String accessToken) {
        // With no stored user, the access key is sent as an empty string rather than left out.
        User user = UserModel.getInstance().getUser();
        String accessKey = user != null ? user.getAccessKey() : "";
        Map<String, String> params = new HashMap<>();
        // The channel_type value "2" is the same in doBind and doSignIn, and it equals the login
        // type saved on the user after sign-in.
        params.put("channel_type", "2");
        params.put("third_access_token", accessToken);
        params.put("access_key", accessKey);
        NetworkUtil.execute(
                Host.loginHost,
                "/gapi/client/sns.bind.account",
                params,
                new SimpleHttpCallback<User>(User.class, this) {
                    @Override
                    public void onRequestSuccess(User data) {
                        // On success the toast event carries result "1". The failure path sends
                        // "2" with the same method and button values.
                        OperationsTrackDataApi.apiEvent(
                                "bind_info_page",
                                "toast",
                                OperationsTrackDataApi.createStringHashMap("method", "3", "button", "1", "result", "1"));
                        // 绑定跳转
                        UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", true, 0, "");
                        ToastUtils.showToast(ResourceUtil.getString(FaceBookLoginActivity.this.mContext, "gs_string_binding_success"));
                        // After a successful bind, the user center (under the binding screen's path)
                        // comes back and only this activity finishes.
                        Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                        FaceBookLoginActivity.this.finish();
                    }

                    @Override
                    public void onRequestFailed(int code, String msg, Map<String, Object> error_items) {
                        // A failure reports the server's code and message, shows that message, and
                        // closes only this activity.
                        UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, code, msg);
                        OperationsTrackDataApi.apiEvent(
                                "bind_info_page",
                                "toast",
                                OperationsTrackDataApi.createStringHashMap("method", "3", "button", "1", "result", "2"));
                        ToastUtils.showToast(msg);
                        FaceBookLoginActivity.this.finish();
                    }
                });
    }


    private void doSignIn(final String accessToken, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "2");
        params.put("third_access_token", accessToken);
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        NetworkUtil.execute(
                Host.loginHost,
                NetPath.SNS_LOGIN,
                params,
                new SimpleHttpCallback<User>(User.class, this, true) {
                    @Override
                    public void onRequestSuccess(User facebookUser) {
                        // A reply without a uid counts as a failure (30000, "data_error"), even
                        // though the request itself succeeded.
                        if (facebookUser == null || TextUtils.isEmpty(facebookUser.getUid())) {
                            String errorMessage = FaceBookLoginActivity.this.mContext.getString(ResourceUtil.getStringId(FaceBookLoginActivity.this.mContext, "gs_string_unknown_error"));
                            TrackDataApi.loginResult(
                                    "9",
                                    false,
                                    30000,
                                    "data_error");
                            ToastUtils.showToast(errorMessage);
                            FaceBookLoginActivity.this.finish();
                            return;
                        }
                        // 保存登录渠道类型
                        facebookUser.setLoginType(2);
                        UserModel.getInstance().saveUser(facebookUser);
                        TrackDataApi.loginResult(
                                "9",
                                true,
                                0,
                                "");
                        // finishAll closes the existing stack before WelcomeActivity starts with
                        // need_after_login_user_bind set to true. The restore path opens the same
                        // screen without that extra.
                        FaceBookLoginActivity.this.finishAll();
                        Router.getInstance()
                                .build("/loginMenu/WelcomeActivity")
                                .withBoolean("need_after_login_user_bind",
                                        true)
                                .navigation();

                    }

                    @Override
                    public void onRequestFailed(int code, String msg, Map<String, Object> error_items) {
                        // Every sign-in failure is reported here first, whichever branch follows.
                        // The loginResult calls below add a code for each branch.
                        CollectionApi.login(false, 2, false, code, msg);
                        // 账号需恢复时弹出恢复确认框
                        if (code == 800011
                                && error_items != null
                                && error_items.containsKey("uid")
                                && error_items.containsKey("access_key")) {
                            // The branch requires both uid and access_key. id_token is optional
                            // and becomes an empty string when it is missing or not a String.
                            String uid = (String) error_items.get("uid");
                            String accessKey = (String) error_items.get("access_key");
                            String idToken = error_items.get("id_token") instanceof String ? (String) error_items.get("id_token") : "";
                            // The reply can arrive after the activity has begun finishing. In that
                            // case no dialog is attached to it and the branch stops silently.
                            if (FaceBookLoginActivity.this.isFinishing()) {
                                return;
                            }
                            BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(FaceBookLoginActivity.this, true, uid, accessKey, idToken);
                            // This activity receives the dialog's confirm or cancel through
                            // onRevokeRoleConfirm and onRevokeRoleCancel.
                            dialog.setConfirmListener(FaceBookLoginActivity.this);
                            dialog.show();
                        } else if(code == 200007 && error_items != null) {
                            // Code 200007 passes the error items to the captcha flow. A ticket
                            // from it re-runs doSignIn with the same Facebook token, so each
                            // further 200007 reply starts another captcha round.
                            RecaptchaManager.recaptcha(error_items, new RecaptchaResultCallBack() {
                                @Override
                                public void onSuccess(String ticket) {
                                    FaceBookLoginActivity.this.doSignIn(accessToken, ticket);
                                }

                                @Override
                                public void onFail() {
                                    // A failed captcha is reported as 11000 and closes the
                                    // activity without a toast.
                                    TrackDataApi.loginResult(
                                            "9",
                                            false,
                                            11000,
                                            "");
                                    FaceBookLoginActivity.this.finish();
                                }
                            });
                        } else {
                            // Any other code is reported with the server's own code and message,
                            // which is also shown to the user.
                            TrackDataApi.loginResult(
                                    "9",
                                    false,
                                    code,
                                    msg);
                            ToastUtils.showToast(msg);
                            FaceBookLoginActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public void onRevokeRoleConfirm(String uid, final String access_key, String idToken) {
        // The restore request uses the uid and access key taken from the 800011 error items and
        // passed back through the dialog.
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("access_key", access_key)
                .newParam("uid", uid)
                .build();
        NetworkUtil.execute(Host.loginHost, NetPath.RESTORE_ACCOUNT, params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // The same empty-uid guard as sign-in, tagged "restore_user_data_error".
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    String errorMessage = FaceBookLoginActivity.this.mContext.getString(ResourceUtil.getStringId(FaceBookLoginActivity.this.mContext, "gs_string_unknown_error"));
                    TrackDataApi.loginResult(
                            "9",
                            false,
                            30000,
                            "restore_user_data_error");
                    ToastUtils.showToast(errorMessage);
                    FaceBookLoginActivity.this.finish();
                    return;
                }
                TrackDataApi.loginResult(
                        "9",
                        true,
                        0,
                        "");
                // access_key and idToken come from the earlier error items, not from the restore
                // reply. They are written into the user before it is saved.
                user.setLoginType(2);
                user.setAccessKey(access_key);
                user.setIdToken(idToken);
                UserModel.getInstance().saveUser(user);
                ToastUtils.showToast(FaceBookLoginActivity.this.getString(ResourceUtil.getStringId(FaceBookLoginActivity.this.mContext, "gs_string_revoke_account_success")));
                // Unlike sign-in, WelcomeActivity is opened here without
                // need_after_login_user_bind.
                FaceBookLoginActivity.this.finishAll();
                Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> error_items) {
                // A restore failure is tracked as 11001. Declining the dialog below is 11002, and
                // a failed captcha is 11000.
                TrackDataApi.loginResult(
                        "9",
                        false,
                        11001,
                        "");
                ToastUtils.showToast(msg);
                FaceBookLoginActivity.this.finish();
            }
        });
    }

    @Override
    public void onRevokeRoleCancel() {
        // Declining the restore ends the attempt: no server call is made and only this activity
        // closes.
        TrackDataApi.loginResult(
                "9",
                false,
                11002,
                "");
        finish();
    }
}
