/*
 * Entry screen of the login flow. onCreate first asks UserModel for a saved user with an access
 * key. If there is one, it hands the key to SyncUserTypeHelper, flagged as a tourist when the
 * stored login type is 3, and sets no layout. Otherwise it shows buttons that open the Apple,
 * Facebook and Twitter screens or run a tourist login against the login host. That login's result
 * is saved, reported to CollectionApi and passed on to AgreementTask.
 */
package com.gs.android.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.gs.android.usercenterlib.service.SyncUserTypeHelper;

import java.util.Map;

/**
 * Where every login starts. With a saved user it ends the login at once (the account type is
 * synced, then AgreementTask); without one it offers the sign-in screens and a tourist login.
 */
@Route(path = "/loginMenu/WelcomeActivity")
public class WelcomeActivity extends BaseActivity {
    /**
     * The login type stored on a tourist User and compared with the saved user's type. It is
     * package-private, so other classes in this package can read it.
     */
    static final int LOGIN_TYPE_TOURIST = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = UserModel.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getAccessKey())) {
            SyncUserTypeHelper.INSTANCE.syncUserType(user.getAccessKey(), this, user.getLoginType() == LOGIN_TYPE_TOURIST, false);
            // Returning before setContentView means a saved user gets no welcome layout and no
            // click listeners.
            return;
        }
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_welcome"));
        // Apple is opened by router path, while Facebook and Twitter are started by class name. If
        // a named class is not in the app, startActivity throws ActivityNotFoundException.
        findViewById(ResourceUtil.getId(this, "gs_id_welcome_apple")).setOnClickListener(
                v -> Router.getInstance().build("/appleLogin/AppleLoginActivity").navigation());
        findViewById(ResourceUtil.getId(this, "gs_id_welcome_facebook")).setOnClickListener(
                v -> open("com.gs.android.facebookloginlib.FaceBookLoginActivity"));
        findViewById(ResourceUtil.getId(this, "gs_id_welcome_twitter")).setOnClickListener(
                v -> open("com.gs.android.twitterloginlib.TwitterLoginActivity"));
        findViewById(ResourceUtil.getId(this, "gs_id_welcome_tourist")).setOnClickListener(this::touristLogin);
    }

    private void open(String screen) {
        startActivity(new Intent().setClassName(this, screen));
    }

    /** Signs in as the tourist this device used before (TouristUtils keeps its key), or a new one. */
    private void touristLogin(View view) {
        final TouristUtils tourists = new TouristUtils();
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("access_key", tourists.getCachedTouristAccessKey(this, GameModel.getAppId())).build();
        NetworkUtil.execute(Host.loginHost, NetPath.TOURIST_LOGIN, params, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User user) {
                // The type is set before saveUser so the stored user carries it, and onCreate's
                // LOGIN_TYPE_TOURIST check reads it on the next launch.
                user.setLoginType(LOGIN_TYPE_TOURIST);
                UserModel.getInstance().saveUser(user);
                // The returned key replaces the cached one, so a tourist created now is reused
                // next time.
                tourists.saveCachedTouristAccessKey(WelcomeActivity.this, GameModel.getAppId(), user.getAccessKey());
                CollectionApi.login(true, LOGIN_TYPE_TOURIST, false, 0, "");
                AgreementTask.check(WelcomeActivity.this, true, false);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // The failure is reported with the server's code and message, and the activity
                // stays open so the player can try again.
                CollectionApi.login(false, LOGIN_TYPE_TOURIST, false, code, message);
                ToastUtils.showToast(message);
                AgreementTask.reportLoginFailure(code, message);
            }
        });
    }
}
