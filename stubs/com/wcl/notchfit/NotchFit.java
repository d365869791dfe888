// Stand-in for the notchfit library (com.wcl.notchfit.NotchFit), which is not served: a small
// working replacement that lays the window out for the screen type and reads the display cutout
// from the window's insets (DisplayCutout, Android 9 and later).
package com.wcl.notchfit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

import java.util.List;

public final class NotchFit {
    /**
     * Call on the UI thread. The callback gets the cutout once the window's decor view is attached
     * (at once if it already is).
     */
    public static void fit(Activity activity, NotchScreenType type, final OnNotchCallBack callBack) {
        Window window = activity.getWindow();
        if (type == NotchScreenType.FULL_SCREEN) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
            }
        }
        final View decorView = window.getDecorView();
        if (decorView.isAttachedToWindow()) {
            callBack.onNotchReady(read(decorView));
        } else {
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onNotchReady(read(decorView));
                }
            });
        }
    }

    private static NotchProperty read(View decorView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return new NotchProperty(false, 0, 0);
        }
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return new NotchProperty(false, 0, 0);
        }
        int width = 0;
        List<Rect> rects = cutout.getBoundingRects();
        for (Rect rect : rects) {
            if (rect.top == 0) {
                width = Math.max(width, rect.width());
            }
        }
        return new NotchProperty(true, width, cutout.getSafeInsetTop());
    }
}
