package com.my.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.my.easy.kaka.R;

import java.util.ArrayList;
import java.util.List;

/**
 * String list adapter whose holders are IViewHolder. onCreateViewHolder and onBindViewHolder
 * forward to the two public methods.
 */
public class TestIRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<String> list = new ArrayList<>();

    private com.aspsine.irecyclerview.OnItemClickListener<String> listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders made by createItemViewHolder.
        bindItem((IViewHolder) holder, position);
    }

    public TestIRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(com.aspsine.irecyclerview.OnItemClickListener<String> listener) {
        this.listener = listener;
    }


    public void setList(List<String> list) {
        // After clear() the start is 0, so setList always ends in notifyDataSetChanged.
        this.list.clear();
        appendList(list);
    }

    public void appendList(List<String> list) {
        int start = this.list.size();
        int size = list.size();
        // addAll copies the elements into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.list.addAll(list);
        // A range insert is sent only when appending non-empty data to a non-empty list. For
        // example, 5 existing plus 3 new gives notifyItemRangeInserted(5, 3). Every other case
        // falls back to a full refresh.
        if (start > 0 && size > 0) {
            notifyItemRangeInserted(start, size);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Creates the item view holder and registers its click listener.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #onCreateViewHolder(ViewGroup, int)
     */
    public IViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_irecycler, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        //注册点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getIAdapterPosition();
                // The list is read on each click rather than captured, so it reflects any later
                // setList or appendList.
                String t = list.get(position);
                if (listener != null) {
                    listener.onItemClick(position, t, v);
                }
            }
        });
        return holder;
    }

    /**
     * Binds the item text to the view holder.
     *
     * @param holder   The view holder.
     * @param position The position of the item within the adapter's data set.
     */
    public void bindItem(IViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.textView.setText(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This class is static, so the holder keeps no reference to the adapter.
     */
    static class ItemViewHolder extends IViewHolder {

        TextView textView;

        public ItemViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.textview);
        }
    }
}
