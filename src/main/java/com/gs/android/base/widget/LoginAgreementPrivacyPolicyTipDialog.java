/*
 * Shows a modal agreement prompt before login, with a refuse button, an agree button, and body
 * text in which the user-agreement and privacy-policy labels become tappable links. onCreate
 * builds the views and wires the buttons. It then fills the body through getSpannableString, which
 * finds both labels inside the full prompt and attaches a click span to each. With no listener
 * given to setAgreeListener, a tap on agree only dismisses the dialog and records the event. Every
 * tracking event carries the login method passed to the constructor under the key "method".
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class LoginAgreementPrivacyPolicyTipDialog extends BaseDialog {

    /**
     * Full prompt text from the caller. When it is null or empty, onCreate falls back to a string
     * resource, so callers may pass nothing.
     */
    private final String mAgreementFullText;
    private ILoginAgreementPrivacyPolicyTipCallback mAgreeCallback;
    /**
     * Tag sent as "method" with every tracking event. The constructor always replaces the "0"
     * default with loginType, even when that is null.
     */
    private String method = "0";

    public LoginAgreementPrivacyPolicyTipDialog(Context context, String agreementFull,String loginType) {
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
        mAgreementFullText = agreementFull;
        method = loginType;

    }

    /**
     * Optional. It can be set any time before the agree tap, since the click handler reads the
     * field only when tapped.
     */
    public void setAgreeListener(ILoginAgreementPrivacyPolicyTipCallback agreeListener) {
        mAgreeCallback = agreeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page view is recorded before super.onCreate and any view lookup, once per creation
        // of the dialog.
        OperationsTrackDataApi.pageViewEvent("account_agreement", "0", OperationsTrackDataApi.createStringHashMap("method", method));
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(),"gs_dialog_agreement_policy"));
        TextView tvContent = (TextView) findViewById(ResourceUtil.getId(getContext(),"gs_tv_agree_protocol"));
        TextView btCancel =
                (TextView) findViewById(ResourceUtil.getId(getContext(),"gs_id_bt_refuse"));
        // Refusing only dismisses and records a "close" click. No callback is told, so the caller
        // learns of a refusal only through the absence of onAgree.
        btCancel.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                        OperationsTrackDataApi.clickEvent("account_agreement", "close", OperationsTrackDataApi.createStringHashMap("method", method));
                    }
                });
        TextView btAgree =
                (TextView) findViewById(ResourceUtil.getId(getContext(),"gs_id_bt_agree"));
        // The agree button's text color is set through FeatureFlagsManager, not only by the
        // layout.
        FeatureFlagsManager.getInstance().updateTextViewColor(btAgree);

        btAgree.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // dismiss runs before onAgree, so the dialog is already closing when the
                        // caller continues. The "confirm" event is sent after the callback
                        // returns.
                        dismiss();
                        if (mAgreeCallback != null) {
                            mAgreeCallback.onAgree();
                        }
                        OperationsTrackDataApi.clickEvent("account_agreement", "confirm", OperationsTrackDataApi.createStringHashMap("method", method));
                    }
                });

        // A ClickableSpan draws a colored highlight behind its text while pressed, and a
        // transparent highlight color hides that flash.
        tvContent.setHighlightColor(android.graphics.Color.TRANSPARENT);
        String titleName = mAgreementFullText;
        if (TextUtils.isEmpty(titleName)) {
            titleName =
                    getContext().getString(ResourceUtil.getStringId(getContext(),"gs_string_email_user_agreement_privacy_policy_tip"));
        }
        tvContent.setText(
                getSpannableString(
                        titleName,
                        getContext().getString(ResourceUtil.getStringId(getContext(),"gs_string_user_agreement")),
                        getContext().getString(ResourceUtil.getStringId(getContext(),"gs_string_privacy_policy"))));
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, so
        // the two links would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A back press or outside touch cancels the dialog and is tracked as "close", the same as
        // the refuse button. Both buttons call dismiss(), which does not fire this cancel
        // listener, so each close is counted once.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                OperationsTrackDataApi.clickEvent("account_agreement", "close", OperationsTrackDataApi.createStringHashMap("method", method));

            }
        });
    }

    /**
     * 注册协议和隐私政策在标题中的富文本
     */
    private SpannableString getSpannableString(
            String agreementAndPrivacyPolicy, String agreement, String privacyPolicy) {

        // If any of the three strings is empty, the body shows no text at all rather than an
        // unlinked prompt.
        if (TextUtils.isEmpty(agreementAndPrivacyPolicy)
                || TextUtils.isEmpty(agreement)
                || TextUtils.isEmpty(privacyPolicy)) {
            return new SpannableString("");
        }
        SpannableString spanString = new SpannableString(agreementAndPrivacyPolicy);

        // Each span opens its page through a static jump method and then logs an "agreement"
        // click. Type "1" marks the agreement link and "2" the policy link, both with from "4".
        AgreeAndPolicyClickAbleSpan agreementClickSpan = new AgreeAndPolicyClickAbleSpan(getContext(),view -> {
            AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", OperationsTrackDataApi.createStringHashMap("type", "1","from","4", "method", method));
        });
        AgreeAndPolicyClickAbleSpan policyClickSpan = new AgreeAndPolicyClickAbleSpan(getContext(),view -> {
            AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement", OperationsTrackDataApi.createStringHashMap("type", "2", "from", "4", "method", method));


        });


        // Only the first occurrence of each label becomes a link, and a label the full text lacks
        // gets none. Example: in "Read User Agreement and Privacy Policy", "User Agreement" starts
        // at 5 and its span ends at 5 + 14 = 19.
        int agreementStartIndex = agreementAndPrivacyPolicy.indexOf(agreement);
        int agreementEndIndex = agreementStartIndex + agreement.length();
        int policyStartIndex = agreementAndPrivacyPolicy.indexOf(privacyPolicy);
        int policyEndIndex = policyStartIndex + privacyPolicy.length();
        // indexOf returns -1 for a missing label. Skipping that span avoids a negative start
        // index, which setSpan rejects with an exception.
        if (agreementStartIndex >= 0) {
            spanString.setSpan(agreementClickSpan, agreementStartIndex, agreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (policyStartIndex >= 0) {
            spanString.setSpan(policyClickSpan, policyStartIndex, policyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }


}
