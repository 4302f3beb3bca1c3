/*
 * Reports soft-keyboard changes by comparing the layout's old and new heights in onSizeChanged. A
 * registered listener hears onKeyboardShown when the height shrinks and onHidden otherwise.
 */
package com.my.wallet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KeyBoardChangeLinearLayout extends LinearLayout {

    private OnKeyBoardChangeListener listener;

    public KeyBoardChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardChangeLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (listener != null) {
            // Equal heights and the first layout from a height of 0 both count as growth and
            // report onHidden.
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
