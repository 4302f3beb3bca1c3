/*
 * Wraps any adapter set on it in HeaderAdapter, which puts headerView at position 0, and drives
 * that header from dispatchTouchEvent. Finger moves feed half their distance to RefreshHead, and a
 * lift or cancel ends the pull with onTouchRelease. A scroll listener calls
 * RefreshListener.onReload for more rows once scrolling stops with the last row in view. The
 * loadingMore flag blocks repeat calls until setLoadMoreComplete or destroyFooterView clears it.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The list with a pull-down header (RefreshHead, shown as the first row) and load-more at the bottom.
 * The list's own touch handling (handing a pull at the top on) comes from the pulltorefresh widget it extends.
 */
public class PullToRefreshRecyclerView extends com.my.easy.kaka.uis.widgets.pulltorefresh.PullToRefreshRecyclerView {
    /**
     * View type of the header row; the wrapped adapter's own view types must differ from it.
     */
    private static final int TYPE_HEADER = -1000;

    /**
     * Public and nullable: after destroyHeaderView, touches no longer move a header, and a new
     * header row gets a blank View.
     */
    public RefreshHead headerView;
    private RefreshListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from an onReload call until setLoadMoreComplete or destroyFooterView; further load-more
     * requests wait meanwhile.
     */
    private boolean loadingMore;
    /**
     * Raw Y of the last touch point, or -1 when no gesture is being tracked.
     */
    private float lastY = -1;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new RefreshHead(context);
        headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LayoutManager manager = getLayoutManager();
                // Fires only when scrolling comes to rest, load-more is enabled, nothing is
                // loading, a listener is set, the layout is linear and the last visible position
                // reaches the final adapter position. The count includes the header, so with 20
                // rows the wrapped count is 21 and position 20 must be in view.
                if (newState == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && listener != null
                        && manager instanceof LinearLayoutManager && getAdapter() != null
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    // Set before the call so that a listener which finishes at once can clear it
                    // from inside onReload.
                    loadingMore = true;
                    listener.onReload();
                }
            }
        });
    }

    /**
     * The same listener goes to the header for pull-to-refresh and is kept here for load-more.
     */
    public void setPullToRefreshListener(RefreshListener listener) {
        this.listener = listener;
        if (headerView != null) {
            headerView.setPullToRefreshListener(listener);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshComplete() {
        if (headerView != null) {
            headerView.setRefreshComplete();
        }
    }

    public void setLoadMoreComplete() {
        loadingMore = false;
    }

    /**
     * Detaches the listener from both the header and the load-more check, so neither calls back
     * afterwards.
     */
    public void setheadNull() {
        if (headerView != null) {
            headerView.setPullToRefreshListener(null);
        }
        listener = null;
    }

    public void destroyHeaderView() {
        headerView = null;
    }

    /** There is no footer row: load-more shows no view of its own. */
    public void destroyFooterView() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracks the pull only while the header is attached to the list. The event still reaches
        // super in every case.
        if (pullRefreshEnabled && headerView != null && headerView.getParent() != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getRawY();
                    break;
                // Extra fingers are ignored; lastY keeps following the raw Y of pointer index 0.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The delta is taken against the previous move, not the down point, so each
                    // event adds only its own step.
                    float delta = ev.getRawY() - lastY;
                    lastY = ev.getRawY();
                    // The header grows on a downward move while its row sits at the top, and an
                    // upward move shrinks it while any of it shows. The step is halved, so a
                    // 40-pixel drag moves the header by 20.
                    if (headerView.getTop() >= 0 && (delta > 0 || headerView.getVisibleHeight() > 0)) {
                        headerView.updateHeaderOnMove((int) (delta / 2));
                    }
                    break;
                default:
                    // Up, cancel and any other action end the gesture: the tracker resets and the
                    // header gets onTouchRelease to finish the pull.
                    lastY = -1;
                    headerView.onTouchRelease();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every adapter is wrapped, so getAdapter returns the HeaderAdapter and its count is one
        // above the wrapped one.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    /** Puts the header before the rows of the wrapped adapter (its positions move down by one). */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter adapter) {
            inner = adapter;
            // Forwards change notices from the wrapped adapter, moving each position down one for
            // the header row: an insert at 3 becomes an insert at 4.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + 1, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // Moves are reported as a full refresh instead of being translated.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header; every later position maps to the wrapped adapter at
            // position - 1.
            return position == 0 ? TYPE_HEADER : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // With the header destroyed, a blank View fills the row so position 0 still has a
                // holder.
                View header = headerView != null ? headerView : new View(parent.getContext());
                // A view can have only one parent, so the header is taken out of any earlier one
                // before a new holder adds it.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header row is never bound, and the wrapped adapter sees only its own positions.
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            // Always one more than the wrapped count, so an empty list still shows the header.
            return inner.getItemCount() + 1;
        }
    }
}
