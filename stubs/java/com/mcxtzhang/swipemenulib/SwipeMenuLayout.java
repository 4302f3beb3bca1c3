// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib), which no registry serves: only the members this app
// calls. The first child is the row; the others are menu buttons laid out after it, shown by a swipe to the left.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    private float downX;
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChild(c, i == 0 ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            height = Math.max(height, c.getMeasuredHeight());
            if (i > 0) menuWidth += c.getMeasuredWidth();
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int w = i == 0 ? getMeasuredWidth() : c.getMeasuredWidth();
            c.layout(left, 0, left + w, getMeasuredHeight());
            left += w;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo((int) Math.max(0, Math.min(menuWidth, getScrollX() + downX - ev.getX())), 0);
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The menu snaps open or shut with no animation. Swiping one row leaves any other
                // open row as it is, unlike the library, which animates and closes the other open
                // menu.
                scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void quickClose() {
        scrollTo(0, 0);
    }
}
