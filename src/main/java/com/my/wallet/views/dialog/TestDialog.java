/*
 * A dialog with the dialog_test layout whose bound cancel view dismisses it.
 */
package com.my.wallet.views.dialog;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.wallet.views.dialog.base.BaseDialog;

public class TestDialog extends BaseDialog {
    @BindView(R.id.cancel)
    View cancelView;

    public TestDialog(Context context) {
        super(context);
        this.setContentView(R.layout.dialog_test);
        // Binding must follow setContentView so that cancelView is found before the listener is
        // attached.
        ButterKnife.bind(this);
        cancelView.setOnClickListener(view -> dismiss());


    }
}
