package com.gs.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's screens. Each open one is kept, so finishAll can close them all.
 */
public class BaseActivity extends Activity {
    private static final List<Activity> OPEN = new ArrayList<>();
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(OPEN)) {
            activity.finish();
        }
    }

    /** The SDK screen opened last and still open, or null. */
    public static Activity getTopActivity() {
        return OPEN.isEmpty() ? null : OPEN.get(OPEN.size() - 1);
    }
}
