// Stand-in for IRecyclerView (com.aspsine.irecyclerview), which no registry serves: only the members this app calls,
// written from its callers. A RecyclerView whose adapter gets a load-more footer row; setRefreshing(true) and reaching
// the last row call the listeners.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.views.footer.LoadMoreFooterView;

public class IRecyclerView extends RecyclerView {
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean refreshing;
    private View refreshHeaderView;
    private final LoadMoreFooterView loadMoreFooterView;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadMoreFooterView = new LoadMoreFooterView(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE || !loadMoreEnabled || onLoadMoreListener == null || refreshing) return;
                LayoutManager lm = getLayoutManager();
                if (lm instanceof LinearLayoutManager && getAdapter() != null
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setIAdapter(final Adapter adapter) {
        // Only a footer row follows the items here, so item positions match the wrapped adapter's;
        // the library's wrapper also puts refresh-header and header rows before the items.
        setAdapter(new FooterAdapter(adapter, loadMoreFooterView));
    }

    public Adapter getIAdapter() {
        Adapter adapter = getAdapter();
        return adapter instanceof FooterAdapter ? ((FooterAdapter) adapter).inner : adapter;
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setRefreshHeaderView(View refreshHeaderView) {
        // The header is only stored: no row shows it and no pull gesture starts a refresh, unlike
        // the library, which pulls it into view above the items; here only setRefreshing(true)
        // calls the listener.
        this.refreshHeaderView = refreshHeaderView;
    }

    public View getRefreshHeaderView() {
        return refreshHeaderView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        loadMoreFooterView.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** true starts a refresh (the listener is called), false ends it. */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && refreshEnabled && onRefreshListener != null) onRefreshListener.onRefresh();
    }

    private static final class FooterAdapter extends Adapter<ViewHolder> {
        private static final int FOOTER = Integer.MIN_VALUE + 1;
        final Adapter inner;
        private final View footer;

        FooterAdapter(Adapter inner, View footer) {
            this.inner = inner;
            this.footer = footer;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == FOOTER) {
                if (footer.getParent() instanceof ViewGroup) ((ViewGroup) footer.getParent()).removeView(footer);
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < inner.getItemCount()) inner.onBindViewHolder(holder, position);
        }
    }
}
