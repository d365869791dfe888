/*
 * A bare ProgressBar dialog that DialogUtils shows while a request runs.
 */
package com.gs.android.base.bussnessUtils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BaseDialog;

/**
 * A spinning progress over the screen while the SDK waits.
 */
public class LoadProgressDialog extends BaseDialog {
    public LoadProgressDialog(Activity activity, boolean cancelable) {
        super(activity, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog"));
        // DialogUtils passes false, so the back key cannot close it and only dismissProgress
        // removes it.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
