/*
 * Dialog with the dialog_full style, anchored to the bottom with a slide animation, whose window
 * is stretched to match parent both ways. It shows a supplied View and passes clicks on each
 * listed child id to the listener from setClickListener.
 */
package com.my.easy.kaka.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.my.easy.kaka.R;

/**
 * @Description: 底部全面积dialog
 */
public class FullScreenDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * The only constructor never sets this, so it stays 0; onCreate reads it only when view is
     * null.
     */
    private int layoutId;//布局id
    private View view;
    private int[] clickIds;
    private OnDialogItemClickListener clickListener;//监听回调
    private boolean cancelable = true;//点击dialog区域外是否可关闭


    public interface OnDialogItemClickListener {
        void onItemClick(FullScreenDialog dialog, View view);
    }


    /**
     * @param context   上下文
     * @param view      内容
     * @param clickIds  点击子控件id 集合
     */
    public FullScreenDialog(Context context, View view, boolean cancelable, int[] clickIds) {
        super(context, R.style.dialog_full);
        this.context = context;
        this.view = view;
        this.clickIds = clickIds;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Gravity and animation go on the window before the content, so the bottom animation
        // applies when the dialog is shown.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(layoutId);
        }
        // Called after setContentView so the full-size layout applies to the window that holds the
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // Unlike CenterDialog, a null or empty clickIds is allowed and simply wires nothing.
        if (clickIds != null && clickIds.length > 0) {
            for (int id : clickIds) {
                findViewById(id).setOnClickListener(this);
            }
        }
    }


    /**
     * @param listener 点击监听
     */
    public void setClickListener(OnDialogItemClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Reached only for the views wired in onCreate; the listener must be set before any of
        // them is tapped.
        clickListener.onItemClick(this, v);
    }
}
