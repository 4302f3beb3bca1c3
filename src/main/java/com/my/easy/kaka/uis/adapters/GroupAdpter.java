/*
 * Shows the group list, loading each group's avatar from its URL and showing its name. setData
 * swaps in a new list reference and refreshes everything. The click listener is handed to each
 * holder when it is created, so it must be set before rows are built.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImGroupEntivity;
import com.my.easy.kaka.uis.adapters.holder.GroupHolder;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.List;

public class GroupAdpter extends RecyclerView.Adapter<GroupHolder> {

    private Context context;
    private List<ImGroupEntivity> groupList;
    /**
     * Copied into each GroupHolder at creation, so changing it later does not reach existing
     * holders.
     */
    private OnItemClickListener itemClickListener;
    public GroupAdpter(Context context){
        this.context=context;
    }

    public void setData(List<ImGroupEntivity> groupList){
        this.groupList=groupList;
        // Replaces the whole list without diffing; passing null shows an empty list.
        GroupAdpter.this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        itemClickListener = itemListener;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        bindHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        return groupList == null ? 0 : groupList.size();
    }

    public GroupHolder createHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent view's context, which is then used
        // for image loading.
        context = parent.getContext();
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_list, parent, false);
        return new GroupHolder(convertView,itemClickListener);
    }

    /**
     * Recycled holders may carry another state, so each bind clears and hides tribeAvatar, shows
     * the single image and hides imgLine before loading.
     */
    public void bindHolder(GroupHolder holder, int position) {
        String headUrl=groupList.get(position).getHeadUrl();
        Log.i("GroupAdapter", "onBindViewHolder: 头像："+headUrl);
        holder.tribeAvatar.removeAllViews();
        holder.tribeAvatar.setVisibility(View.GONE);
        holder.img.setVisibility(View.VISIBLE);
        holder.imgLine.setVisibility(View.GONE);
        ImageLoaderUtils.loadPortrait(context,headUrl,holder.img);
        holder.name.setText(groupList.get(position).getName());
    }

    //接口回调
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }
}
