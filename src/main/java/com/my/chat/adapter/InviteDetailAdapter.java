/*
 * Binds a list of ApplyMemberBean to RecyclerView rows, each showing the member's name and
 * portrait. The list is kept as given, not copied, so changes to it show only after the adapter is
 * notified. The click listener is handed to each holder when the holder is created.
 */
package com.my.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.chat.bean.ApplyMemberBean;
import com.my.chat.holder.InviteDetailHolder;
import com.my.easy.kaka.R;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.List;

/** The invitees of a join or invitation notice: avatar and name, one row each. */
public class InviteDetailAdapter extends RecyclerView.Adapter<InviteDetailHolder> {
    private final Context context;
    private final List<ApplyMemberBean> members;
    /**
     * Holders capture this value in onCreateViewHolder, so it must be set before rows are created.
     * A listener set later does not reach holders that already exist.
     */
    private OnItemClickListener listener;

    public InviteDetailAdapter(Context context, List<ApplyMemberBean> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public InviteDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_member_cell, parent, false);
        return new InviteDetailHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(InviteDetailHolder holder, int position) {
        // Only the name and headUrl are read. The userId is not shown in the row.
        ApplyMemberBean member = members.get(position);
        holder.nameView.setText(member.getName());
        ImageLoaderUtils.loadPortrait(context, member.getHeadUrl(), holder.img);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
