// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves for the support library:
// only the members this app calls, written from its callers. It really binds: one view holder a row, built from the
// layout given (or the MultiTypeDelegate's layout for the row's type), filled by convert(); optional header and
// load-more footer rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every data change in this stub calls notifyDataSetChanged, where the library notifies only the
 * inserted, removed or changed rows, so row animations are lost.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private MultiTypeDelegate<T> mMultiTypeDelegate;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private LinearLayout mHeaderLayout;
    private View mEmptyView;
    private RecyclerView mRecyclerView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private boolean mLoadMoreEnable;
    private boolean mLoading;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    protected void convertPayloads(K helper, T item, @NonNull List<Object> payloads) {
    }

    /**
     * When a load-more listener is set, the library also re-enables load-more and resets the
     * footer to its default state here. This stub resets only the loading flag, so after
     * loadMoreEnd or loadMoreFail the footer keeps that state and no further load is requested.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(int position, @NonNull T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getLoadMoreViewCount() {
        // After loadMoreEnd(true) this row stays in place with only its end view hidden, whereas
        // the library removes the footer row.
        return mLoadMoreEnable && mRequestLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    private boolean showEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The header row stays above the empty view in this stub; the library drops the header
        // while the empty view shows, unless header-and-empty is turned on.
        if (showEmpty()) return 1 + getHeaderLayoutCount();
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (position < header) return HEADER_VIEW;
        if (showEmpty()) return EMPTY_VIEW;
        int index = position - header;
        if (index < mData.size()) return getDefItemViewType(index);
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        if (mMultiTypeDelegate != null) return mMultiTypeDelegate.getDefItemViewType(mData, position);
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == HEADER_VIEW) {
            detach(mHeaderLayout);
            holder = createBaseViewHolder(mHeaderLayout);
        } else if (viewType == EMPTY_VIEW) {
            detach(mEmptyView);
            holder = createBaseViewHolder(mEmptyView);
        } else if (viewType == LOADING_VIEW) {
            // No click listener is set on the footer here, so tapping it after loadMoreFail does
            // not retry as it does in the library.
            holder = createBaseViewHolder(getItemView(mLoadMoreView.getLayoutId(), parent));
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(holder);
        }
        holder.adapter = this;
        return holder;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiTypeDelegate != null ? mMultiTypeDelegate.getLayoutId(viewType) : mLayoutResId;
        return createBaseViewHolder(parent, layoutId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        View view = holder.itemView;
        if (mOnItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                    if (position >= 0 && mOnItemClickListener != null) mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                    return position >= 0 && mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            mLoadMoreView.convert(holder);
            if (mLoadMoreEnable && !mLoading && mRequestLoadMoreListener != null
                    && mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                mLoading = true;
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        if (type == HEADER_VIEW || type == EMPTY_VIEW) return;
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW || type == HEADER_VIEW || type == EMPTY_VIEW) return;
        convertPayloads(holder, getItem(position - getHeaderLayoutCount()), payloads);
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        return mHeaderLayout.getChildCount() - 1;
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout != null) mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    /** The empty view from a layout, inflated into the RecyclerView given to bindToRecyclerView. */
    public void setEmptyView(int layoutResId) {
        setEmptyView(layoutResId, mRecyclerView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * Binding a second time is allowed in this stub; the library throws when the adapter already
     * has a RecyclerView.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLoadMoreView(LoadMoreView loadingView) {
        mLoadMoreView = loadingView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mRecyclerView = recyclerView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void loadMoreComplete() {
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadMoreView.setLoadMoreEndGone(gone);
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyDataSetChanged();
    }
}
