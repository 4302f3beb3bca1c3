/*
 * Shows a message dialog with a single OK button that dismisses it. setMessage puts the text into
 * the bound message view.
 */
package com.my.wallet.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.wallet.views.dialog.base.BaseDialog;

/**
 * 消息提示
 */

public class MessageConfirmDialog extends BaseDialog {
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_ok)
    View btnOk;

    public MessageConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message_confirm);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageConfirmDialog.this.dismiss();
            }
        });
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
