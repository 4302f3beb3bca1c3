/*
 * A ViewPager whose swipes stay off until setScrollable(true). With the flag false it neither
 * intercepts nor handles touches, so child views still get them and pages change only through
 * calls such as setCurrentItem.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The main screen's pager: pages change by the tabs only, never by a swipe (unless enabled).
 */
public class MylimitViewPager extends ViewPager {
    private boolean scrollable = false;

    public MylimitViewPager(Context context) {
        super(context);
    }

    public MylimitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When not scrollable, super never sees the event, so no drag can start.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
