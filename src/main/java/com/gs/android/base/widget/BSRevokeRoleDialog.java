package com.gs.android.base.widget;

import android.content.Context;

import com.gs.android.base.utils.ResourceUtil;

/**
 * Offers to restore an account that was revoked (the server's 800011), with the uid and key the
 * server answered.
 */
public class BSRevokeRoleDialog extends BSMessageDialog {
    private final String mUid;
    private final String mAccessKey;
    private final String mIdToken;

    /**
     * Screens implement the form they use: with the id token, or without it (the default of the
     * fuller form hands on to it).
     */
    public interface DeleteRoleConfirmListener {
        default void onRevokeRoleConfirm(String uid, String accessKey) {
        }

        default void onRevokeRoleConfirm(String uid, String accessKey, String idToken) {
            onRevokeRoleConfirm(uid, accessKey);
        }

        void onRevokeRoleCancel();
    }

    public BSRevokeRoleDialog(Context context, boolean cancelable, String uid, String accessKey) {
        this(context, cancelable, uid, accessKey, "");
    }

    public BSRevokeRoleDialog(Context context, boolean cancelable, String uid, String accessKey, String idToken) {
        super(context, cancelable);
        mUid = uid;
        mAccessKey = accessKey;
        mIdToken = idToken;
        setMessage(context.getString(ResourceUtil.getStringId(context, "gs_string_revoke_account_tip")));
        setBtnOkText(context.getString(ResourceUtil.getStringId(context, "gs_string_revoke_account_restore")));
    }

    public void setConfirmListener(final DeleteRoleConfirmListener listener) {
        setConfirmListener(new MessageConfirmListener() {
            @Override
            public void onMessageConfirm() {
                listener.onRevokeRoleConfirm(mUid, mAccessKey, mIdToken);
            }

            @Override
            public void onMessageCancel() {
                listener.onRevokeRoleCancel();
            }
        });
    }
}
