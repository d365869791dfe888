/*
 * Builds the account screen from two sources. The saved User gives the name and uid line, and the
 * server's UserDetail gives the bound services and tourist state. showAccount fetches the detail
 * on create and again on each onNewIntent. The buttons start the bind screens by class name, route
 * to Apple with the upgrade flags, or finish. mForLogin records whether the close came from the
 * switch button, and onDestroy reads it to decide which events to send.
 */
package com.gs.android.usercenterlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.usercenterlib.model.UserDetail;

import java.util.Map;

/**
 * The player's account: who is signed in and what is bound to it (query.user.detail). It offers
 * binding Facebook or Twitter, upgrading a tourist with Apple, and switching account. Its close is
 * reported through GlobalCallbackManager (EVENT_CLOSED, FOR_LOGIN tells whether a login follows).
 * A bind returns to it under "/userInforBind/UserInformationBindingActivity": as the manifest's
 * singleTask, the open one comes back through onNewIntent and shows the account again.
 */
@Route(path = UserCenterActivity.PATH)
public class UserCenterActivity extends BaseActivity {
    public static final String PATH = "/userCenter/UserCenterActivity";
    public static final String EVENT_SWITCH_ACCOUNT = "callback_switch_account";
    public static final String EVENT_CLOSED = "callback_user_center_closed";
    public static final String FOR_LOGIN = "for_login";

    /**
     * Only the switch button sets this, just before finish; onDestroy reads it afterwards.
     */
    private boolean mForLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_center"));
        view("gs_id_user_center_bind_facebook").setOnClickListener(
                v -> bind("com.gs.android.facebookloginlib.FaceBookLoginActivity"));
        view("gs_id_user_center_bind_twitter").setOnClickListener(
                v -> bind("com.gs.android.twitterloginlib.TwitterLoginActivity"));
        view("gs_id_user_center_bind_apple").setOnClickListener(v -> Router.getInstance()
                .build("/appleLogin/AppleLoginActivity")
                .withBoolean("touristUpgrade", true)
                .withBoolean("from_user_center", true)
                .navigation());
        view("gs_id_user_center_switch").setOnClickListener(v -> {
            // Set before finish so the flag is in place when onDestroy runs.
            mForLogin = true;
            finish();
        });
        view("gs_id_user_center_close").setOnClickListener(v -> finish());
        showAccount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showAccount();
    }

    private View view(String id) {
        return findViewById(ResourceUtil.getId(this, id));
    }

    private void bind(String screen) {
        // The screen is named by class, so startActivity throws ActivityNotFoundException when
        // that module is not in the app; is_bind is passed as true.
        startActivity(new Intent().setClassName(this, screen).putExtra("is_bind", true));
    }

    private void showAccount() {
        final User user = UserModel.getInstance().getUser();
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("access_key", user == null ? null : user.getAccessKey()).build();
        NetworkUtil.execute(Host.loginHost, NetPath.USER_DETAIL, params, new SimpleHttpCallback<UserDetail>(UserDetail.class, this, true) {
            @Override
            public void onRequestSuccess(UserDetail detail) {
                // For example, name "player1" with uid 10086 gives "player1 (10086)".
                StringBuilder account = new StringBuilder(user.getuName()).append(" (").append(user.getUid()).append(')');
                boolean facebook = false;
                boolean twitter = false;
                if (detail.getThirdAccounts() != null) {
                    for (UserDetail.ThirdAccount third : detail.getThirdAccounts()) {
                        // Channel "2" marks Facebook and "3" marks Twitter. Because |= keeps a
                        // flag true once any entry matches, duplicates and order don't matter. For
                        // example, entries "3" and "4" give facebook false and twitter true.
                        facebook |= "2".equals(third.getChannelType());
                        twitter |= "3".equals(third.getChannelType());
                    }
                }
                ((TextView) view("gs_id_user_center_account")).setText(account);
                // Each service binds once, and only a tourist is upgraded through Apple.
                view("gs_id_user_center_bind_facebook").setVisibility(facebook ? View.GONE : View.VISIBLE);
                view("gs_id_user_center_bind_twitter").setVisibility(twitter ? View.GONE : View.VISIBLE);
                // Apple's button is shown only while the server reports a tourist account.
                view("gs_id_user_center_bind_apple").setVisibility(detail.isTourist() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                ToastUtils.showToast(message);
                // A failed lookup closes the screen. onDestroy then reports EVENT_CLOSED with
                // for_login false, unless the switch button was pressed first.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing tells a real close apart from destruction for a configuration change, so the
        // events are not sent on a rotation.
        if (isFinishing()) {
            Bundle closed = new Bundle();
            closed.putBoolean(FOR_LOGIN, mForLogin);
            // EVENT_CLOSED goes first, then EVENT_SWITCH_ACCOUNT, so listeners see the close
            // before the switch.
            GlobalCallbackManager.getInstance().getCallback().callback(EVENT_CLOSED, closed);
            if (mForLogin) {
                GlobalCallbackManager.getInstance().getCallback().callback(EVENT_SWITCH_ACCOUNT, new Bundle());
            }
        }
    }
}
