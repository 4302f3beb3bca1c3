/*
 * A ListView that decides, for each touch gesture, whether its parent may take the touches. On
 * ACTION_DOWN it records the raw Y and whether getMyScrollY reports the list at its top. A
 * downward drag of more than 2 pixels that starts at the top then hands the rest of the gesture to
 * the parent.
 */
package com.my.easy.kaka.uis.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {
    public PullToRefreshListView(Context context){
        super(context);
        setDivider(null);
    }

    public PullToRefreshListView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    boolean atTop = true;
    float downY = 0;
    /**
     * Once false, every later move in the gesture returns false and is left to the parent, until
     * the next ACTION_DOWN resets it.
     */
    boolean interceptAllowed = true;

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downY = motionEvent.getRawY();
            this.interceptAllowed = true;
            if (getMyScrollY() == 0){
                atTop = true;
            }
            else{
                atTop = false;
            }
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
            // 已经被父控件消费的事件不处理
            if (!interceptAllowed){
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // The difference is negative when the finger moves down: a down at 300 and a move to
            // 305 give -5, which passes.
            if (atTop && this.downY - motionEvent.getRawY() < -2){
                // 下拉事件，放行交给父控件处理
                interceptAllowed = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(interceptAllowed);
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getMyScrollY() {
        View c = this.getChildAt(0);
        if (c ==null){
            return 0;
        }
        int firstVisiblePosition = this.getFirstVisiblePosition();
        int top = c.getTop();
        // Assumes all rows share the first child's height: position 3, height 100 and top -40 give
        // 340.
        int scrollY = -top + firstVisiblePosition * c.getHeight();
        return scrollY;
    }
}
