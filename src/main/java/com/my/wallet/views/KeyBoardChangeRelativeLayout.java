/*
 * Works like the LinearLayout variant on a RelativeLayout: onSizeChanged compares old and new
 * heights and tells a registered listener onKeyboardShown when the height shrinks, onHidden
 * otherwise.
 */
package com.my.wallet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyBoardChangeRelativeLayout extends RelativeLayout {

    private OnKeyBoardChangeListener listener;

    public KeyBoardChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardChangeRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (listener != null) {
            // Any height drop counts as the keyboard opening; equal heights and the first layout
            // from 0 report onHidden.
            if (oldh > h) {
                listener.onKeyboardShown();
            } else {
                // Keyboard is hidden.
                listener.onHidden();
            }
        }
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnKeyBoardChangeListener {
        void onKeyboardShown();

        void onHidden();
    }
}
