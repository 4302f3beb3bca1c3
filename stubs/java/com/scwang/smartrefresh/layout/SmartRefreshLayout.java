// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves for the support library:
// only the members this app calls, written from its callers.
// It holds one content view. Dragging down where the content can scroll no higher moves it down and shows the header;
// let go past the header's height and onRefresh is called (the content stays down until finishRefresh). Dragging up at
// the bottom calls onLoadMore when loading more is on.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private OnMultiPurposeListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private int headerHeight = DensityUtil.dp2px(100);
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) header = (RefreshHeader) getChildAt(i);
        }
        if (header == null) {
            header = new MaterialHeader(getContext());
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        }
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!(getChildAt(i) instanceof RefreshHeader)) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loading) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) dragging = true;
                // Load-more fires once an upward drag at the bottom passes the touch slop, and no
                // footer is drawn or moved in this stub, unlike SmartRefreshLayout, which drags a
                // footer into view for loading more.
                if (dy < -touchSlop && enableLoadMore && !noMoreData && !content.canScrollVertically(1)) {
                    loading = true;
                    if (listener != null) listener.onLoadMore(this);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!dragging || content == null) return super.onTouchEvent(ev);
        int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                if (listener != null) listener.onHeaderMoving(header, true, offset / (float) headerHeight, offset, headerHeight, headerHeight * 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    content.setTranslationY(headerHeight);
                    if (listener != null) listener.onRefresh(this);
                } else {
                    content.setTranslationY(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Pure scroll mode: the content may be dragged, but neither refresh nor load-more is asked for. */
    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        if (enabled) {
            enableRefresh = false;
            enableLoadMore = false;
        }
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = DensityUtil.dp2px(dp);
        if (header != null && header.getView().getLayoutParams() != null) {
            header.getView().getLayoutParams().height = headerHeight;
            header.getView().requestLayout();
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return header;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        noMoreData = false;
        View content = content();
        if (content != null) content.animate().translationY(0).setDuration(200).start();
        if (listener != null) listener.onHeaderMoving(header, false, 0, 0, headerHeight, headerHeight * 2);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }
}
