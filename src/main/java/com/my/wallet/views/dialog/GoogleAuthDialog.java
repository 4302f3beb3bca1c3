/*
 * Builds a full-screen dialog from dialog_google_auth, shows it at once, and routes its three
 * clickable views: close dismisses it, while send and confirm go to the listener. The caller sets
 * the listener, picks the input style and calls startCountDown once a code is sent. getSmsCode and
 * getGoogleCode read the trimmed input. The send button's countdown is one CountDownTimer held in
 * countDownTimer, which closeDialog, resetSendButton and a new startCountDown all cancel first.
 */
package com.my.wallet.views.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.dialogs.FullScreenDialog;

/**
 * Security check dialog: an SMS code (sent to the bound phone) and, with input style 2, a Google
 * authenticator code. It shows itself when built; the caller sends and checks the codes.
 */
public class GoogleAuthDialog {

    private final Context context;
    private final FullScreenDialog dialog;
    private final EditText etSmsCode;
    private final EditText etGoogleCode;
    private final TextView tvSendCode;
    private final View llGoogleCode;
    private final View vDivider;
    private final View tvConfirm;
    private GoogleAuthDialogListener listener;
    private CountDownTimer countDownTimer;

    /**
     * Clicks on send or confirm before setDialogListener is called are dropped, because the dialog
     * is already showing when the constructor returns.
     */
    public interface GoogleAuthDialogListener {
        /** codeType 1: SMS code */
        void onSendCode(FullScreenDialog dialog, View view, int codeType);

        void onConfirm(FullScreenDialog dialog, View view);
    }

    public GoogleAuthDialog(Context context, String phone, boolean cancelable) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_google_auth, null, false);
        ((TextView) view.findViewById(R.id.tv_auth_phone)).setText(phone);
        etSmsCode = view.findViewById(R.id.et_sms_code);
        etGoogleCode = view.findViewById(R.id.et_google_code);
        tvSendCode = view.findViewById(R.id.tv_send_code);
        llGoogleCode = view.findViewById(R.id.ll_google_code);
        vDivider = view.findViewById(R.id.v_divider);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        // Only these three ids are passed as clickable, so onItemClick sees no other view.
        dialog = new FullScreenDialog(context, view, cancelable, new int[]{R.id.tv_send_code, R.id.tv_confirm, R.id.iv_close});
        dialog.setClickListener(new FullScreenDialog.OnDialogItemClickListener() {
            @Override
            public void onItemClick(FullScreenDialog d, View v) {
                // Close is handled even without a listener, and it goes through closeDialog so a
                // running countdown stops too.
                if (v.getId() == R.id.iv_close) {
                    closeDialog();
                } else if (listener != null && v.getId() == R.id.tv_send_code) {
                    listener.onSendCode(d, v, 1);
                } else if (listener != null && v.getId() == R.id.tv_confirm) {
                    listener.onConfirm(d, v);
                }
            }
        });
        dialog.show();
    }

    public void setDialogListener(GoogleAuthDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialog.show();
    }

    public void closeDialog() {
        // Cancelling first stops onTick from writing to the send button after the dialog is gone.
        cancelCountDown();
        dialog.dismiss();
    }

    /** 1: SMS code only, 2: SMS code and Google code */
    public void setInputStyle(int style) {
        // Any style other than 2 hides the Google code row, so style 1 and unknown values look the
        // same.
        llGoogleCode.setVisibility(style == 2 ? View.VISIBLE : View.GONE);
    }

    public void showDivider() {
        vDivider.setVisibility(View.VISIBLE);
    }

    public void showBottomButton() {
        tvConfirm.setVisibility(View.VISIBLE);
    }

    public String getSmsCode() {
        return etSmsCode.getText().toString().trim();
    }

    public String getGoogleCode() {
        return etGoogleCode.getText().toString().trim();
    }

    /** The send button waits 60 s before a new code can be asked. */
    public void startCountDown() {
        // Drops any earlier timer so that two timers never tick on the same button.
        cancelCountDown();
        tvSendCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division: with 45,500 ms left the button shows "45s".
                tvSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label, which also clears countDownTimer
                // through cancelCountDown.
                resetSendButton();
            }
        };
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void resetSendButton() {
        cancelCountDown();
        tvSendCode.setEnabled(true);
        tvSendCode.setText(context.getString(R.string.get_auth_code));
    }
}
