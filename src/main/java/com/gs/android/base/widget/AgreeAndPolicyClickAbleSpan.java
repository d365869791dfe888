package com.gs.android.base.widget;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gs.android.base.utils.CommonUtils;

/**
 * A link in a text that hands its tap to a listener. jumpToAgreement and jumpToPrivacy open the
 * user agreement and the privacy policy, whose addresses are string resources.
 */
public class AgreeAndPolicyClickAbleSpan extends ClickableSpan {
    private final View.OnClickListener mListener;

    public AgreeAndPolicyClickAbleSpan(Context context, View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    public static void jumpToAgreement() {
        CommonUtils.openPage("gs_string_user_agreement_url");
    }

    public static void jumpToPrivacy() {
        CommonUtils.openPage("gs_string_privacy_policy_url");
    }
}
