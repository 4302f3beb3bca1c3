/*
 * Shows a bottom sheet on XPopup's BottomPopupView with a title, an exit action and a cancel
 * action. Cancel dismisses the sheet. Exit leaves the sheet open and only calls the ClickListener
 * given through setClickCallBack.
 */
package com.my.easy.kaka.uis.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.BottomPopupView;
import com.my.easy.kaka.R;
import com.my.wallet.util.NumberUtils;

public class CommontBottomDialog extends BottomPopupView {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private ClickListener clickListener;

    public CommontBottomDialog(@NonNull Context context) {
        super(context);
        ButterKnife.bind(this);
        initListeners();
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        // Cancel gets its listener here, once the popup content exists; exit gets its listener
        // from the constructor through initListeners.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> CommontBottomDialog.this.onCancelClick(v));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onExitClick(View v){
        // Requires setClickCallBack to have been called first; the sheet is not dismissed here, so
        // the callback decides whether to close it.
        clickListener.click();
    }

    private void initListeners(){
        tv_exit.setOnClickListener(v->CommontBottomDialog.this.onExitClick(v));
    }

    public void setTitle(String str){
        // An empty title leaves the layout's own title text in place.
        if (!NumberUtils.isEmpty(str)) {
            tv_title.setText(str);
        }
    }

    public void setClickCallBack(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dailog_exit_bottom;
    }


    public interface ClickListener{
        void click();
    }
}
