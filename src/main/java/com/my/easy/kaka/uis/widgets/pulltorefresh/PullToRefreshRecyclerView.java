/*
 * A RecyclerView with the same touch hand-off as the list version. On ACTION_DOWN it stores the
 * raw Y and whether the content is at its top. A downward move of more than 2 pixels from the top
 * clears interceptAllowed and gives the gesture to the parent. Any other event asks the parent not
 * to intercept and goes to normal RecyclerView dispatch.
 */
package com.my.easy.kaka.uis.widgets.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PullToRefreshRecyclerView extends RecyclerView {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean atTop = true;
    float downY = 0;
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
            if (atTop && this.downY - motionEvent.getRawY() < -2){
                // 下拉事件，放行交给父控件处理
                interceptAllowed = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // Covers the down event and every move that is upward or shorter than the threshold.
        getParent().requestDisallowInterceptTouchEvent(interceptAllowed);
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getMyScrollY() {
        View c = this.getChildAt(0);
        if (c ==null){
            return 0;
        }
        // Requires a LinearLayoutManager or a subclass; any other layout manager makes this cast
        // throw ClassCastException.
        int firstVisiblePosition = ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition();
        int top = c.getTop();
        // Example: first visible item 2, row height 80 and top -10 give 170; zero only at item 0
        // with top 0.
        int scrollY = -top + firstVisiblePosition * c.getHeight();
        return scrollY;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
