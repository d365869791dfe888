package com.gs.android.usercenterlib;

import android.os.Bundle;

import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Opened by Apple's tourist upgrade once every other screen is closed: tells the player the account
 * was upgraded and reports the saved user through GlobalCallbackManager (EVENT_USER_UPGRADE). Its
 * close returns to the user center when the upgrade started there (from_user_center).
 */
@Route(path = "/userCenter/UserCenterBindSuccessActivity")
public class UserCenterBindSuccessActivity extends BaseActivity {
    public static final String EVENT_USER_UPGRADE = "callback_user_upgrade";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_user_center_bind_success"));
        findViewById(ResourceUtil.getId(this, "gs_id_bind_success_close")).setOnClickListener(v -> {
            finish();
            if (getIntent().getBooleanExtra("from_user_center", false)) {
                Router.getInstance().build(UserCenterActivity.PATH).navigation();
            }
        });
        GlobalCallbackManager.getInstance().getCallback().callback(EVENT_USER_UPGRADE,
                AgreementTask.userBundle(UserModel.getInstance().getUser()));
    }
}
