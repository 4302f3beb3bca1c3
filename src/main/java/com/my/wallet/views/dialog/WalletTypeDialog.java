/*
 * Builds and shows a CenterDialog from dialog_wallet_type as soon as it is constructed, with the
 * group name written into tv_group_name. Only the develop button id is registered, so any click
 * that reaches the listener dismisses the dialog first and then calls onDevelopClick.
 */
package com.my.wallet.views.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.dialogs.CenterDialog;

public class WalletTypeDialog {
    private Context mContext;
    private String groupName;



    public WalletTypeDialog(Context context, String groupName, boolean cancelable, final OnTypeDevelopListener listener) {
        this.groupName = groupName;
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wallet_type,null);
        ((TextView) view.findViewById(R.id.tv_group_name)).setText(groupName);
        // The dialog lives only in this constructor; callers get no handle to dismiss it, and the
        // click is the only way it closes besides the cancelable setting.
        CenterDialog dialog = new CenterDialog(mContext,view,cancelable,new int[]{R.id.tv_wallet_type_develop});
        dialog.show();
        dialog.setClickListener(new CenterDialog.OnCenterDialogClickListener() {
            @Override
            public void onItemClick(CenterDialog dialog, View view) {
                dialog.dismiss();
                listener.onDevelopClick();
            }
        });

    }



    public interface OnTypeDevelopListener {
        void onDevelopClick();

    }
}
