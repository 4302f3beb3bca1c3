/*
 * Inflates dialog_error, puts msg in tv_error_message, wraps the view in a CenterDialog and shows
 * it. The object keeps no fields, so the caller needs no reference to it.
 */
package com.my.wallet.views.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.dialogs.CenterDialog;

/**
 * Shows a server error (e.g. wallet locked) with one button that closes it. Shows itself when built.
 */
public class ErrorDialog {

    public ErrorDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_error, null, false);
        ((TextView) view.findViewById(R.id.tv_error_message)).setText(msg);
        CenterDialog dialog = new CenterDialog(context, view, false, new int[]{R.id.tv_confirm});
        // tv_confirm is the only clickable id passed in, so every click that reaches this listener
        // closes the dialog.
        dialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
            @Override
            public void onItemClick(CenterDialog d, View v) {
                d.dismiss();
            }
        });
        dialog.show();
    }
}
