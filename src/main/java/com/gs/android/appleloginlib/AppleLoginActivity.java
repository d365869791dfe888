/*
 * Runs Apple sign-in and sends the resulting auth code to the login server. The request is a
 * login, or a bind of the current guest account when the launching intent carries
 * touristUpgrade=true. onCreate sets up AppleLoginImp and starts the flow, onActivityResult feeds
 * results back to it, and it answers through appleLoginSucceed or appleLoginFailed. On success the
 * server's User is saved with login type 5 and the outcome is reported to CollectionApi. A login
 * refused with code 800011 can open a revoke-role dialog whose confirm restores the account. Most
 * other failures show a toast and finish.
 */
package com.gs.android.appleloginlib;

import android.content.Intent;
import android.os.Bundle;

import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;
import com.gs.android.base.widget.BSRevokeRoleDialog;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/appleLogin/AppleLoginActivity")
public class AppleLoginActivity extends BaseActivity implements AppleLoginImp.AppleLoginListener, BSRevokeRoleDialog.DeleteRoleConfirmListener {

    /**
     * Set in onCreate and used in onActivityResult without a null check, so it must exist before
     * any result arrives.
     */
    private AppleLoginImp appleLoginImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appleLoginImp = new AppleLoginImp();
        appleLoginImp.init(this);
        appleLoginImp.signOut();    // 退出上次登陆
        // Registered before doAppleLogin so the outcome of the login started next reaches this
        // activity's callbacks.
        appleLoginImp.setAppleLoginListener(this);
        appleLoginImp.doAppleLogin();   // 去执行苹果登陆
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on; the helper decides from requestCode whether it belongs to the
        // Apple login.
        appleLoginImp.handleLoginResult(requestCode, resultCode, data, true);
    }

    @Override
    public void appleLoginSucceed(String authCode, String accessToken) {
        // A missing extra counts as false, so a plain launch takes the sign-in path.
        if (getIntent().getBooleanExtra("touristUpgrade", false)) {
            doBind(authCode, accessToken);
        } else {
            doSignIn(authCode, accessToken);
        }
    }

    /**
     * 登陆接口调用
     */
    private void doSignIn(String authCode, String accessToken) {
        // channel_type "4" and apple_type "2" are fixed; only the auth code changes per attempt.
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "4");
        params.put("apple_auth_code", authCode);
        params.put("apple_type", "2");

        NetworkUtil.execute(Host.loginHost, NetPath.SNS_LOGIN, params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User result) {
                // A null result does nothing: no save, no report, and the activity stays open.
                if (result != null) {
                    result.setLoginType(5);
                    UserModel.getInstance().saveUser(result);
                    CollectionApi.login(true, 5, false, 0, "");
                    // AgreementTask takes over the flow from here with this activity as its host.
                    AgreementTask.check(AppleLoginActivity.this, false, false);
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> ext) {
                CollectionApi.login(false, 5, false, errorCode, errorMsg);
                // ext must be non-null and hold both keys; otherwise this failure falls through to
                // the toast-and-finish branch.
                if (errorCode == 800011 && ext != null && ext.containsKey("uid") && ext.containsKey("access_key")) {
                    // uid arrives as text ("123456789") or as a number (123456789.0); the fraction
                    // is dropped, so either becomes the long 123456789 and then "123456789".
                    Double dUid = Double.valueOf(String.valueOf(ext.get("uid")));
                    String accessKey = (String) ext.get("access_key");
                    long uid = (long) dUid.doubleValue();
                    // The dialog keeps uid and access key and, on confirm, hands them back to
                    // onRevokeRoleConfirm below.
                    BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(AppleLoginActivity.this, true, String.valueOf(uid), accessKey);
                    dialog.setConfirmListener(AppleLoginActivity.this);
                    dialog.show();
                } else {
                    ToastUtils.showToast(errorMsg);
                    finish();
                }
            }
        });
    }

    /**
     * 绑定接口调用
     */
    private void doBind(String authCode, String accessToken) {
        // Expects a saved user: getAccessKey is called on it directly, and that key names the
        // guest account being bound.
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "4");
        params.put("apple_auth_code", authCode);
        params.put("apple_type", "2");
        params.put("access_key", user.getAccessKey());

        NetworkUtil.execute(Host.loginHost, NetPath.TOUR_BIND_SNS, params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User result) {
                if (result != null) {
                    // The account is now bound, so the guest access key cached for this app id is
                    // removed.
                    new TouristUtils().deleteCachedTouristAccessKey(mContext, GameModel.getAppId());
                    result.setLoginType(5);
                    UserModel.getInstance().saveUser(result);
                    // Reads the type just set, so the report always carries 5.
                    CollectionApi.bind(true, result.getLoginType(), 0, "");
                    // All activities close before the success screen opens; it receives the
                    // from_user_center and from_pay flags (false if absent) and the payInfo bundle
                    // (null if absent) from the launching intent.
                    finishAll();
                    Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                            .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                            .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                            .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                            .navigation();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> ext) {
                CollectionApi.bind(false, 5, errorCode, errorMsg);
                // 800027 gets a conflict dialog in which both buttons only finish; any other code
                // shows the server message and finishes.
                if (errorCode == 800027) {
                    BSMessageDialog dialog = new BSMessageDialog(mContext, false);
                    dialog.setConfirmListener(new BSMessageDialog.MessageConfirmListener() {
                        @Override
                        public void onMessageConfirm() {
                            finish();
                        }

                        @Override
                        public void onMessageCancel() {
                            finish();
                        }
                    });
                    dialog.setMessage(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict")));
                    dialog.setBtnOkText(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict_ok")));
                    dialog.show();
                } else {
                    ToastUtils.showToast(errorMsg);
                    finish();
                }
            }
        });
    }

    @Override
    public void appleLoginFailed(int errorCode, String msg) {
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    public void onRevokeRoleConfirm(String uid, final String accessKey) {
        NetworkUtil.execute(Host.loginHost, NetPath.RESTORE_ACCOUNT, ParamsBuilder.builder()
                .newParam("access_key", accessKey).newParam("uid", uid).build(), new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User result) {
                if (result != null) {
                    result.setLoginType(5);
                    // The saved user gets the access key that came from the dialog, replacing
                    // whatever the response held.
                    result.setAccessKey(accessKey);
                    UserModel.getInstance().saveUser(result);
                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_revoke_account_success")));
                    finishAll();
                    Router.getInstance().build("/loginMenu/WelcomeActivity").navigation();
                } else {
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg, Map<String, Object> ext) {
                ToastUtils.showToast(errorMsg);
                finish();
            }
        });
    }

    @Override
    public void onRevokeRoleCancel() {
        finish();
    }

}
