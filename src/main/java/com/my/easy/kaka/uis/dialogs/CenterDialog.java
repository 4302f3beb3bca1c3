/*
 * Centered dialog with the dialog_mg style whose content is either a layout resource or a
 * ready-made View. onCreate picks the View when one was given and stretches the window to the full
 * display width. It then applies the cancelable flag and wires every id in clickIds to this
 * dialog's onClick, which passes the clicked view to the listener from setClickListener. The
 * dialog's context must be an Activity, clickIds must be non-null, and the listener must be set
 * before a wired view is tapped.
 */
package com.my.easy.kaka.uis.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.my.easy.kaka.R;

/**
 * @Description: 通用居中dialog 类
 */
public class CenterDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutId;//布局id
    private View view;
    private int[] clickIds;//点击的子控件id集合
    private OnCenterDialogClickListener clickListener;//监听回调
    /**
     * Defaults to true, and only the View constructor overrides it, so the layoutId constructor
     * always gives a dialog that closes on back press and outside touch.
     */
    private boolean cancelable = true;//点击dialog区域外是否可关闭


    public interface OnCenterDialogClickListener {
        void onItemClick(CenterDialog dialog, View view);
    }

    public CenterDialog(Context context, int layoutId, int[] clickIds) {
        super(context, R.style.dialog_mg);
        this.context = context;
        this.layoutId = layoutId;
        this.clickIds = clickIds;
    }

    /**
     * @param context   上下文
     * @param view      自定义dialog 内容
     * @param clickIds  要监听的控件id集合
     */
    public CenterDialog(Context context, View view, boolean cancelable, int[] clickIds) {
        super(context, R.style.dialog_mg);
        this.context = context;
        this.view = view;
        this.clickIds = clickIds;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // A non-null view wins over layoutId; the layoutId constructor leaves view null, so it
        // falls through to the resource.
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(layoutId);
        }
        // The cast requires an Activity context; on a 1080 px wide display the dialog becomes 1080
        // px wide, while CENTER gravity keeps it vertically centered.
        @SuppressWarnings("deprecation")
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

        // 得到当前dialog布局的参数对象
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();


        // 赋值给当前dialog的布局参数
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(cancelable);//点击外部是否可关闭
        setCancelable(cancelable);
        // Must run after setContentView, since findViewById searches the content that was just
        // set.
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
    }


    /**
     * @param listener 点击监听
     */
    public void setClickListener(OnCenterDialogClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public void onClick(View v) {
        clickListener.onItemClick(this, v);
    }


}
