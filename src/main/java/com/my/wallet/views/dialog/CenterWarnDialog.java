/*
 * Wraps a CenterDialog that holds a message and two buttons, cancel and confirm, built from the
 * dialog_center_warn layout. The constructor inflates the layout, keeps the three text views and
 * passes both button ids to CenterDialog so that clicks on them reach its click listener. Callers
 * set the texts, call setButtonListener, then show and dismiss the wrapped dialog.
 */
package com.my.wallet.views.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.dialogs.CenterDialog;

public class CenterWarnDialog {
    private Context mContext;
    /**
     * Defaults to true, but the constructor always overwrites it with its argument.
     */
    private boolean cancelable = true;
    private final TextView tvWarnMessage;
    private final TextView mTvCancel;
    private final TextView tvConfirm;
    private final View mView;
    private final CenterDialog dialog;
    private OnWarnButtonListener callback;

    public CenterWarnDialog(Context context, boolean cancelable) {
        mContext = context;
        this.cancelable = cancelable;
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_center_warn, null, false);
        tvWarnMessage = (TextView) mView.findViewById(R.id.tv_warn_message);
        mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        // Only the ids listed in this array are handed to CenterDialog for click delivery, so a
        // new button needs its id added here and a case in setButtonListener.
        dialog = new CenterDialog(mContext, mView, cancelable, new int[]{R.id.tv_cancel, R.id.tv_confirm});
    }

    public interface OnWarnButtonListener {
        void onCancel(CenterDialog dialog, View view);

        void onConfirm(CenterDialog dialog, View view);
    }

    public void setWarnMessage(String warnMessage) {
        tvWarnMessage.setText(warnMessage);
    }

    public void setCancelText(String cancelText) {
        mTvCancel.setText(cancelText);
    }

    public void setConfirmText(String confirmText) {
        tvConfirm.setText(confirmText);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setButtonListener(final OnWarnButtonListener listener) {
        callback = listener;
        // Each call replaces the click listener on the wrapped dialog, so only the last listener
        // set receives clicks.
        dialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
            @Override
            public void onItemClick(CenterDialog dialog, View view) {
                // Clicks are routed by view id; any other id falls through the switch and nothing
                // is called.
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        listener.onCancel(dialog, view);
                        break;
                    case R.id.tv_confirm:
                        listener.onConfirm(dialog, view);
                        break;
                }
            }
        });
    }
}
