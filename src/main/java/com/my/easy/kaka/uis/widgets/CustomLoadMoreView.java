package com.my.easy.kaka.uis.widgets;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.my.easy.kaka.R;

/**
 * The footer of the album list while a page loads, fails or is the last.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
