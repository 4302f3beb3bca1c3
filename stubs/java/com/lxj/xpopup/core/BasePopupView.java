// Stand-in for XPopup (com.lxj.xpopup), which no registry serves for the support library: only the members this app
// calls. The popup's own layout (getImplLayoutId) is inflated when it is built, so subclasses can look their views up
// at once; show() puts it in a dialog window over the activity, onCreate() runs before the first show.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
        int layoutId = getImplLayoutId();
        if (layoutId != 0) LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    /** Where the popup sits in its window. */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * This stub shows the popup in a plain Dialog, without the library's open and close
     * animations. It never reads popupInfo.atView, so a popup is not placed next to an anchor
     * view.
     */
    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            dialog.setContentView(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    BasePopupView.this.onDismiss();
                }
            });
        }
        dialog.setCancelable(popupInfo.isDismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = getMaxWidth() > 0 ? getMaxWidth() : (getPopupWidth() > 0 ? getPopupWidth() : WindowManager.LayoutParams.WRAP_CONTENT);
            if (getGravity() == Gravity.BOTTOM) width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(getGravity());
            if (!popupInfo.hasShadowBg) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (!created) {
            created = true;
            onCreate();
        }
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void delayDismiss(long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isDismiss() {
        return !isShow();
    }

    public void toggle() {
        if (isShow()) dismiss();
        else show();
    }
}
