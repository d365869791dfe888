package com.gs.android.base.featureflags;

import android.content.Context;
import android.widget.TextView;

/**
 * The game's switches over the SDK's look: a colour resource gs_color_theme, when the game has
 * one, colours the SDK's main buttons.
 */
public class FeatureFlagsManager {
    private static final FeatureFlagsManager INSTANCE = new FeatureFlagsManager();

    public static FeatureFlagsManager getInstance() {
        return INSTANCE;
    }

    public void updateTextViewColor(TextView textView) {
        Context context = textView.getContext();
        int colorId = context.getResources().getIdentifier("gs_color_theme", "color", context.getPackageName());
        if (colorId != 0) {
            textView.setTextColor(context.getResources().getColor(colorId));
        }
    }
}
