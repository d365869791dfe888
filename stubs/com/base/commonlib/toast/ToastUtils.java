// Stand-in for the maker's common library (not served): shows a short toast on the main thread
// with the context given to init.
package com.base.commonlib.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(String text) {
        if (sContext == null || text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show());
    }
}
