/*
 * Gives an image press feedback by multiplying it with grey on ACTION_DOWN and clearing the filter
 * on up or cancel. Every event then goes to the normal ImageView handling, so clicks still work.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An image that darkens while it is pressed.
 */
public class ColorFilterImageView extends AppCompatImageView {

    public ColorFilterImageView(Context context) {
        this(context, null);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // MULTIPLY with grey darkens each colour channel to roughly half and keeps
                // transparent pixels transparent.
                setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel clears the filter too, so a press that a parent takes over does not stay
            // dark.
            case MotionEvent.ACTION_CANCEL:
                clearColorFilter();
                break;
        }
        return super.onTouchEvent(event);
    }
}
