// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the load-more footer row and its four states.
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        // Unlike the library, which hides all three views in STATUS_DEFAULT, this stub shows the
        // loading view in that state too; loadMoreEnd(true) hides the end view instead of removing
        // the row.
        show(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING || mLoadMoreStatus == STATUS_DEFAULT);
        show(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        if (getLoadEndViewId() != 0) show(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END && !mLoadMoreEndGone);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        if (holder.getView(id) != null) holder.setGone(id, visible);
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return mLoadMoreEndGone;
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
