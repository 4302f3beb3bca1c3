// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the default footer, a progress bar and two texts built in code.
package com.chad.library.adapter.base.loadmore;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected int getLoadingViewId() {
        return android.R.id.text1;
    }

    @Override
    protected int getLoadFailViewId() {
        return 0;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
