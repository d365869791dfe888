/*
 * Message and button text are stored by the setters and read in onCreate when the view is built,
 * so they must be set before the first show. Confirm dismisses the dialog and reports
 * onMessageConfirm. Any cancel (the cancel button or the system) goes through the cancel listener
 * to onMessageCancel. As a result, each close reports at most one of the two.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;

/**
 * A message with a confirm and a cancel button; cancelable lets back or an outside touch cancel it.
 */
public class BSMessageDialog extends BaseDialog {
    private MessageConfirmListener mListener;
    private String mMessage;
    private String mOkText;

    public interface MessageConfirmListener {
        void onMessageConfirm();

        void onMessageCancel();
    }

    public BSMessageDialog(Context context, boolean cancelable) {
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
        setCancelable(cancelable);
        // Registered in the constructor so every way of cancelling reports here. mListener is read
        // only at cancel time, so a listener set later still hears it.
        setOnCancelListener(dialog -> {
            if (mListener != null) {
                mListener.onMessageCancel();
            }
        });
    }

    public void setConfirmListener(MessageConfirmListener listener) {
        mListener = listener;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setBtnOkText(String text) {
        mOkText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "gs_dialog_message"));
        ((TextView) findViewById(ResourceUtil.getId(getContext(), "gs_tv_message"))).setText(mMessage);
        TextView ok = (TextView) findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_ok"));
        // Without setBtnOkText, the layout's own label stays.
        if (mOkText != null) {
            ok.setText(mOkText);
        }
        ok.setOnClickListener(v -> {
            // dismiss, unlike cancel, does not fire the cancel listener, so a confirm is never
            // followed by onMessageCancel.
            dismiss();
            if (mListener != null) {
                mListener.onMessageConfirm();
            }
        });
        // Uses cancel() so the button shares the system cancel path and its single report.
        findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_cancel")).setOnClickListener(v -> cancel());
    }
}
