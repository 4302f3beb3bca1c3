/*
 * Centered popup built on XPopup's CenterPopupView that shows the progress_view_main layout with
 * an optional tip message.
 */
package com.yuyh.library.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.yuyh.library.R;
import com.yuyh.library.utils.StringUtils2;

public class CommontLoadingDialog extends CenterPopupView {

    TextView tipMessageView = findViewById(R.id.tv_tip_msg);
    public CommontLoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.progress_view_main;
    }

    public void setTextMsg(String msg){
        // An empty message hides the tip view entirely; otherwise the text is set and the view is
        // shown, so the same dialog can switch between both states.
        if (StringUtils2.isEmpty(msg)){
         tipMessageView.setVisibility(GONE);
        }else {
            tipMessageView.setText(msg);
            tipMessageView.setVisibility(VISIBLE);
        }
    }
}
