/*
 * Signs in with, or binds, a Twitter account. onCreate reads is_bind, logs out any earlier Twitter
 * session and starts authorization; the token and secret then go to the bind request or to the
 * social login request with channel_type 3. Login failures branch by server code: 800011 opens a
 * revoke dialog whose confirm restores the account, and 200007 runs a recaptcha and retries with
 * its ticket. Every path reports an outcome through TrackDataApi or UserInformationService, then
 * either finishes or clears the stack and opens the welcome screen.
 */
package com.gs.android.twitterloginlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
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
import com.gs.android.base.service.TwitterLoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the dialog listener so the revoke dialog opened after code 800011 calls back into
 * onRevokeRoleConfirm or onRevokeRoleCancel on this activity.
 */
public class TwitterLoginActivity extends BaseActivity implements
        BSRevokeRoleDialog.DeleteRoleConfirmListener {

    private static final String TAG = "TwitterLoginActivity";
    /**
     * Set only in doTwitterLogin; onActivityResult needs it to pass the authorization result on,
     * and while it is null any returned result is treated as a failed authorization.
     */
    private TwitterAuthClient mTwitterAuthClient;

    //是否是绑定 Twitter账户
    private boolean isBind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        // Runs before doTwitterLogin so that any session held by TwitterLoginService is dropped
        // before the new authorization starts.
        TwitterLoginService.INSTANCE.twitterLoginOut();

        doTwitterLogin();
    }

    private void initData() {
        if (getIntent() != null) {
            // A missing extra leaves the default false, so the activity signs in rather than
            // binding.
            isBind = getIntent().getBooleanExtra("is_bind", false);
        }
    }

    private void showToast(String toast) {
        ToastUtils.showToast(toast);
    }

    private void doTwitterLogin() {
        // A new client is made on each call and kept in the field, because the result comes back
        // through onActivityResult rather than directly.
        mTwitterAuthClient = new TwitterAuthClient();
        mTwitterAuthClient.authorize(TwitterLoginActivity.this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // All three levels must be present; a null at any level takes the else branch and
                // is reported as error 13001 "auth_failed".
                if (result != null && result.data != null && result.data.getAuthToken() != null) {
                    TwitterAuthToken authToken = result.data.getAuthToken();
                    String accessToken = authToken.token;
                    String tokenSecret = authToken.secret;

                    if (isBind) {
                        doBind(accessToken, tokenSecret);
                    } else {
                        // A null ticket marks the first attempt; doSignIn adds a ticket only when
                        // the recaptcha retry supplies one.
                        doSignIn(accessToken, tokenSecret, null);
                    }
                } else {
                    // Bind and login failures go to different trackers: bind uses the
                    // "bind_twitter" event, and login uses TrackDataApi with channel "10".
                    if (isBind) {
                        UserInformationService.INSTANCE.trackResultBindInfor("bind_twitter", false, 13001, "auth_failed");
                    } else {
                        TrackDataApi.loginResult("10", false, 13001, "auth_failed");
                    }

                    LogUtils.e(TAG, "Twitter login onError, data is null");
                    showToast(ResourceUtil.getString(TwitterLoginActivity.this, "gs_string_auth_failed"));
                    finish();
                }
            }

            @Override
            public void failure(TwitterException exception) {
                // getMessage may return null, and that value goes into the tracker and log
                // unchanged.
                if (isBind) {
                    UserInformationService.INSTANCE.trackResultBindInfor("bind_twitter", false, 13001, exception.getMessage());
                } else {
                    TrackDataApi.loginResult("10", false, 13001, exception.getMessage());
                }

                LogUtils.e(TAG, "Twitter login onError, message is " + exception.getMessage());
                showToast(ResourceUtil.getString(TwitterLoginActivity.this, "gs_string_auth_failed"));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is what lets TwitterAuthClient finish authorize and call success or failure;
        // without it the callback never runs.
        if (mTwitterAuthClient != null) {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } else {
            showToast(ResourceUtil.getString(TwitterLoginActivity.this, "gs_string_auth_failed"));
            finish();
        }
    }


    /**
     * Binds Twitter to the account that is already signed in, identified by its access key; when
     * no user is stored, an empty access key is still sent and the server's answer decides the
     * outcome.
     */
    private void doBind(final String accessToken, String tokenSecret) {
        User user = UserModel.getInstance().getUser();
        String accessKey = "";
        if (user != null) {
            accessKey = user.getAccessKey();
        }

        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "3");
        params.put("third_access_token", accessToken);
        params.put("third_token_secret", tokenSecret);
        params.put("access_key", accessKey);

        NetworkUtil.execute(
                Host.loginHost,
                "/gapi/client/sns.bind.account",
                params,
                new SimpleHttpCallback<User>(User.class, TwitterLoginActivity.this) {
                    // The returned User is not used; success records result "1" on the bind page,
                    // failure records result "2", and both paths finish the activity.
                    @Override
                    public void onRequestSuccess(User data) {
                        //点击确定按钮
                        OperationsTrackDataApi.apiEvent(
                                "bind_info_page",
                                "toast",
                                OperationsTrackDataApi.createStringHashMap(
                                        "method", "4",
                                        "button", "1",
                                        "result", "1"
                                ));
                        //统计绑定账号成功(Twitter)
                        UserInformationService.INSTANCE.trackResultBindInfor("bind_twitter", true, 0, "");

                        //提示用户绑定账号成功
                        ToastUtils.showToast(ResourceUtil.getString(TwitterLoginActivity.this.mContext, "gs_string_binding_success"));

                        // Opens the binding screen before finishing, so the user lands there
                        // instead of on the screen below this one.
                        Router.getInstance()
                                .build("/userInforBind/UserInformationBindingActivity")
                                .navigation();

                        finish();
                    }

                    @Override
                    public void onRequestFailed(int code, String msg, Map<String, Object> error) {
                        //点击确定按钮
                        OperationsTrackDataApi.apiEvent(
                                "bind_info_page",
                                "toast",
                                OperationsTrackDataApi.createStringHashMap(
                                        "method", "4",
                                        "button", "1",
                                        "result", "2"
                                ));
                        //统计绑定账号失败(Twitter)
                        UserInformationService.INSTANCE.trackResultBindInfor("bind_twitter", false, code, msg);

                        // Shows the server's message as it is, with no local fallback text.
                        ToastUtils.showToast(msg);

                        finish();
                    }
                });
    }

    /**
     * Sends the same token and secret on every call; ticket is added only when non-empty, so the
     * first call has no ticket and the recaptcha retry carries one.
     */
    private void doSignIn(final String accessToken, String tokenSecret, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "3");
        params.put("third_access_token", accessToken);
        params.put("third_token_secret", tokenSecret);
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }

        NetworkUtil.execute(
                Host.loginHost,
                NetPath.SNS_LOGIN,
                params,
                new SimpleHttpCallback<User>(User.class, TwitterLoginActivity.this, true) {
                    @Override
                    public void onRequestSuccess(User data) {
                        String loginErrorTip = "";
                        // A response counts as a login only with a non-empty uid; anything else is
                        // reported as error 30000 "data_error" and the activity finishes.
                        if (data != null && !TextUtils.isEmpty(data.getUid())) {
                            data.setLoginType(4);
                            UserModel.getInstance().saveUser(data);

                            //统计登录成功社交账号
                            TrackDataApi.loginResult("10", true, 0, "");

                            // finishAll comes before routing, so the welcome screen opens on a
                            // cleared stack, with need_after_login_user_bind set to true.
                            finishAll();

                            Router.getInstance()
                                    .build("/loginMenu/WelcomeActivity")
                                    .withBoolean("need_after_login_user_bind", true)
                                    .navigation();
                        } else {
                            loginErrorTip = TwitterLoginActivity.this.mContext.getString(ResourceUtil.getStringId(TwitterLoginActivity.this.mContext, "gs_string_unknown_error"));
                            //统计登录失败社交账号
                            TrackDataApi.loginResult("10", false, 30000, "data_error");
                            ToastUtils.showToast(loginErrorTip);
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String msg, Map<String, Object> error) {
                        // Records the failure once, before the branch on code, whichever branch
                        // then runs.
                        CollectionApi.login(false, 4, false, code, msg);
                        //user already revoke before, need to re-active
                        if (code == 800011 && error != null && error.containsKey("uid") && error.containsKey("access_key")) {
                            String uid = (String) error.get("uid");
                            String access_key = (String) error.get("access_key");
                            String idToken = "";
                            if (error.get("id_token") instanceof String) {
                                idToken = (String) error.get("id_token");
                            }
                            // The dialog is skipped if the activity is already finishing, because
                            // it is bound to this activity's window.
                            if (TwitterLoginActivity.this.isFinishing()) {
                                return;
                            }
                            BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(TwitterLoginActivity.this, true, uid, access_key, idToken);
                            dialog.setConfirmListener(TwitterLoginActivity.this);
                            dialog.show();
                        } else if (code == 200007 && error != null) {
                            RecaptchaManager.recaptcha(error, new RecaptchaResultCallBack() {
                                @Override
                                public void onSuccess(String ticket) {
                                    //重新执行对应操作
                                    doSignIn(accessToken, tokenSecret, ticket);
                                }

                                @Override
                                public void onFail() {
                                    TrackDataApi.loginResult("10", false, 11000, "");
                                    finish();
                                }
                            });
                        } else {
                            // Any other code lands here, including 800011 without uid or
                            // access_key and 200007 with a null error map.
                            TrackDataApi.loginResult("10", false, code, msg);
                            ToastUtils.showToast(msg);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onRevokeRoleConfirm(String uid, final String accessKey, final String idToken) {
        NetworkUtil.execute(
                Host.loginHost,
                NetPath.RESTORE_ACCOUNT,
                ParamsBuilder.builder()
                        .newParam("access_key", accessKey)
                        .newParam("uid", uid)
                        .build(),
                new SimpleHttpCallback<User>(User.class, TwitterLoginActivity.this) {
                    @Override
                    public void onRequestSuccess(User data) {
                        if (data != null && !TextUtils.isEmpty(data.getUid())) {
                            //统计登录成功社交账号
                            TrackDataApi.loginResult("10", true, 0, "");
                            data.setLoginType(4);
                            data.setAccessKey(accessKey);
                            data.setIdToken(idToken);
                            UserModel.getInstance().saveUser(data);
                            ToastUtils.showToast(TwitterLoginActivity.this.getString(ResourceUtil.getStringId(TwitterLoginActivity.this.mContext, "gs_string_revoke_account_success")));
                            finishAll();
                            Router.getInstance()
                                    .build("/loginMenu/WelcomeActivity")
                                    .navigation();
                        } else {
                            // A response without a uid is reported as error 30000
                            // "restore_user_data_error" and the activity finishes.
                            String loginErrorTip = TwitterLoginActivity.this.mContext.getString(ResourceUtil.getStringId(TwitterLoginActivity.this.mContext, "gs_string_unknown_error"));
                            //统计登录失败社交账号
                            TrackDataApi.loginResult("10", false, 30000, "restore_user_data_error");
                            ToastUtils.showToast(loginErrorTip);
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String msg, Map<String, Object> error) {
                        // A failed restore is always recorded as 11001 whatever the server code,
                        // and the server's message is shown.
                        TrackDataApi.loginResult("10", false, 11001, "");
                        ToastUtils.showToast(msg);
                        finish();
                    }
                });
    }

    @Override
    public void onRevokeRoleCancel() {
        // Declining the restore is recorded as 11002, which keeps it apart from the 11000
        // recaptcha failure and the 11001 restore failure.
        TrackDataApi.loginResult("10", false, 11002, "");
        finish();
    }
}
