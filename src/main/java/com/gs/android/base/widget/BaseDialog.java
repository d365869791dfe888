/*
 * A Dialog whose constructor only passes the theme resource to Dialog.
 */
package com.gs.android.base.widget;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
