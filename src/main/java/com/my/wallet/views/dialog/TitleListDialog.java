/*
 * Holds a bound RecyclerViewMaxHeight; its only constructor passes a null context to BaseDialog.
 */
package com.my.wallet.views.dialog;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.my.wallet.views.RecyclerViewMaxHeight;
import com.my.wallet.views.dialog.base.BaseDialog;

public class TitleListDialog<E> extends BaseDialog {
    @BindView(R.id.recyclerView)
    RecyclerViewMaxHeight recyclerView;


    protected TitleListDialog() {
        super(null);
    }
}
