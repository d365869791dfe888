package com.gs.android.base.bussnessUtils;

import android.app.Activity;

/**
 * The one progress dialog of the SDK: createProgress shows it (or keeps the one showing) and
 * dismissProgress, which NetworkUtil calls when a request that showed it ends, takes it away.
 */
public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();
    private LoadProgressDialog mProgress;

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    public void createProgress(Activity activity) {
        if (mProgress != null && mProgress.isShowing()) {
            return;
        }
        mProgress = new LoadProgressDialog(activity, false);
        mProgress.show();
    }

    public void dismissProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }
}
