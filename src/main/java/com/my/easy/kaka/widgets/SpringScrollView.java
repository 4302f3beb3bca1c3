/*
 * A NestedScrollView with rubber-band over-scroll at both ends. When the content is at the top and
 * the finger drags down, it grows a header view set through setHeaderView and shifts itself down
 * by the same amount. At the bottom, dragging up shifts the view up by a third of the drag. On
 * release, a spring animation brings translationY back to 0 and the header snaps back to its
 * recorded height. downY, dragStartY and the header's current height carry state from one touch
 * event to the next.
 */
package com.my.easy.kaka.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.animation.SpringAnimation;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 带弹性的 headerView
 */

public class SpringScrollView extends NestedScrollView {

    /**
     * downY is where the gesture began; dragStartY is where the over-scroll began, with 0 meaning
     * it has not started yet.
     */
    private float downY;
    private float dragStartY;

    @SuppressLint("NewApi")
    private SpringAnimation springAnimation;

    /**
     * 滚动的内容
     */
    private ViewGroup contentView;

    /**
     * Header 占位 View
     */
    private View placeholderView;


    /**
     * 顶部下拉时的伸缩视图
     */
    private View headerView;
    private int headerOriginalHeight;

    private float currentRawY;


    /**
     * 底部占位 View
     */
    private View footerView;

    private Context mContext;

    public SpringScrollView(Context context) {
        this(context, null);
    }

    public SpringScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public SpringScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // Animates this view's translationY toward a final value of 0; stiffness 200 with damping
        // ratio 0.5 gives a soft, bouncing return.
        springAnimation = new SpringAnimation(this, SpringAnimation.TRANSLATION_Y, 0);
        springAnimation.getSpring().setStiffness(200f);
        springAnimation.getSpring().setDampingRatio(0.5f);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Exactly one child is required, as with ScrollView, and that child becomes contentView.
        if (getChildCount() != 1) {
            throw new RuntimeException("ScrollView 只能有一个子布局");
        }

        contentView = (ViewGroup) getChildAt(0);

        placeholderView = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        placeholderView.setLayoutParams(layoutParams);

        footerView = new LinearLayout(getContext());
        footerView.setLayoutParams(layoutParams);
    }

    public void setHeaderView(View headerView) {
        if (headerView != null) {
            this.headerView = headerView;

            // The header must already have LayoutParams; this height is what each release restores
            // and the base that over-scroll grows from.
            headerOriginalHeight = headerView.getLayoutParams().height;
        }
    }

    /**
     * 设置View控件的高度，实现动态放大缩小View。
     */
    public void setViewHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.setLayoutParams(view.getLayoutParams());
    }

    /**
     * 根据位移重新计算该视图的高度。
     */
    public int getExpandedHeight(View view, int ySpan) {
        return view.getLayoutParams().height + ySpan;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because it is not shifted by this view's own translationY
                // during the drag.
                downY = ev.getRawY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The spring starts only when the view is displaced; dragStartY is reset so the
                // next over-scroll records a fresh start.
                if (getTranslationY() != 0) {
                    springAnimation.start();
                }
                dragStartY = 0;

                if (headerView != null) {
                    setViewHeight(headerView, headerOriginalHeight);
                }

                break;

            case MotionEvent.ACTION_MOVE:

                if (getScrollY() <= 0) {

                    if (dragStartY == 0) {
                        dragStartY = ev.getRawY();
                    }

                    if ((ev.getRawY() - dragStartY) > 0) {

                        currentRawY = ev.getRawY();

                        // Example: downY 300 and the finger at 400 give newY 100 and vSpan 20, so
                        // a 200 px header becomes 220 and the view moves down 20. The span is
                        // added to the header's current height on each move, so growth accumulates
                        // across events until the height would pass 800.
                        int newY = (int) -(downY - currentRawY);

                        int vSpan = newY / 5;

                        if (headerView != null) {

                            int newHeight = getExpandedHeight(headerView, vSpan);

                            if (newHeight <= 800) {
                                setTranslationY(newHeight - headerOriginalHeight);
                                setViewHeight(headerView, newHeight);
                            }

                        }

                        // Consuming the event keeps NestedScrollView from scrolling while the
                        // header stretches.
                        return true;
                    } else {

                        // Dragging back above the start point cancels any running spring and
                        // removes the offset at once.
                        springAnimation.cancel();
                        setTranslationY(0);

                    }

                } else if ((getScrollY() + getHeight()) >=
                        getChildAt(0).getMeasuredHeight()) {
                    // bottom
                    if (dragStartY == 0) {
                        dragStartY = ev.getRawY();
                    }

                    if ((ev.getRawY() - dragStartY) < 0) {
                        // Example: a 90 px upward drag moves the view up 30 px.
                        setTranslationY((ev.getRawY() - dragStartY) / 3); // up
                        return true;
                    } else {

                        springAnimation.cancel();
                        setTranslationY(0);

                    }


                }
                break;
        }


        return super.onTouchEvent(ev);
    }


}
