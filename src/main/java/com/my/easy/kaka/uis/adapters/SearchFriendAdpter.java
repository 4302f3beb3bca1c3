/*
 * Lists friend search results, each with a round avatar, nickname and signature. setData swaps in
 * a new list and redraws all rows. The click listener is given to each holder when the holder is
 * created, and bindItem only fills in the views.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.uis.adapters.holder.SearchFriendHolder;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.List;

public class SearchFriendAdpter extends RecyclerView.Adapter<SearchFriendHolder> {

    private List<ImFriendEntivity> data;
    private OnItemClickListener itemClickListener;
    private Context context;

    @Override
    public SearchFriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final SearchFriendHolder holder, final int position) {
        bindItem(holder, position);
    }

    public SearchFriendAdpter(Context context) {
        this.context = context;
    }

    public void setData(List<ImFriendEntivity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public SearchFriendHolder createItemHolder(ViewGroup parent, int viewType) {
        // Each new holder replaces the stored context with the parent's context. bindItem then
        // uses it to load avatars.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_friend, parent, false);

        // The holder gets the listener that is set at this moment. setOnItemClickListener must
        // therefore run before the RecyclerView creates holders, because a later call does not
        // reach holders that already exist.
        return new SearchFriendHolder(view, itemClickListener);
    }

    public void bindItem(SearchFriendHolder holder, int position) {
        ImageLoaderUtils.loadRoundedPortrait(context, data.get(position).getHeadUrl(), holder.head_image);
        holder.nick.setText(data.get(position).getName());
        holder.sign.setText(data.get(position).getSign());
    }

    @Override
    public int getItemCount() {

        return data != null ? data.size() : 0;
    }
}
