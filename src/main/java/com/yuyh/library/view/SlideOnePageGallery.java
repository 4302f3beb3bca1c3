/*
 * Gallery whose fling gesture moves exactly one item. The swipe direction is turned into a D-pad
 * key press, which replaces the velocity-based scroll.
 */
package com.yuyh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlideOnePageGallery extends Gallery
{
    public SlideOnePageGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlideOnePageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideOnePageGallery(Context context) {
        super(context);
    }

    /**
     * 判断是否朝右边移动
     */
    private boolean isMovingRight(final MotionEvent e1, final MotionEvent e2) {
        // Equal x positions count as not moving right.
        return e2.getX() > e1.getX();
    }

    /**
     * 划屏
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A rightward swipe shows the previous item, like pressing D-pad left. Velocities are
        // ignored, so even a fast swipe moves one position.
        if(isMovingRight(e1, e2))
        {
            // 朝右移动
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        }
        else
        {
            // 朝左移动
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        // Returning true marks the fling as handled.
        return true;
    }
}
