/*
 * Keeps the member list and lays it out as grid cells, adding action cells after the members in
 * mode 1. Positions below members.size() are members. Position members.size() is the add cell, and
 * the one after it, present only for the owner in mode 1, is the remove cell. Taps are split the
 * same way: member taps go to OnItemClickListener with the member index, and action taps go to
 * OnMemberChangeListener.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.uis.adapters.holder.GroupMemberHolder;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The member grid of a group. Mode 1 (group settings) follows the members with a "+" cell, and, for
 * the owner, a "-" cell; mode 2 (group details) shows the members only. A member tap reports its
 * position in the member list.
 */
public class GroupMemberAdpter extends RecyclerView.Adapter<GroupMemberHolder> {
    private final Context context;
    /**
     * Any mode other than 1 shows members only, with no action cells.
     */
    private final int mode;
    private final boolean isOwner;
    private List<ImFriendEntivity> members = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnMemberChangeListener onMemberChangeListener;

    public GroupMemberAdpter(Context context, int mode, boolean isOwner) {
        this.context = context;
        this.mode = mode;
        this.isOwner = isOwner;
    }

    public GroupMemberAdpter(Context context, int mode) {
        this(context, mode, false);
    }

    public void setMembers(List<ImFriendEntivity> members) {
        // Null becomes an empty list, so the count and bind code never see null. The given list is
        // kept as is, not copied, so later changes to it need another notify.
        this.members = members == null ? new ArrayList<ImFriendEntivity>() : members;
        notifyDataSetChanged();
    }

    public List<ImFriendEntivity> getMembers() {
        return members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnMemberChangeListener(OnMemberChangeListener listener) {
        this.onMemberChangeListener = listener;
    }

    @Override
    public GroupMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_member_cell, parent, false);
        return new GroupMemberHolder(view, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Negative positions are ignored, so RecyclerView's NO_POSITION (-1) for a cell
                // that is no longer bound does nothing.
                if (position < 0) {
                    return;
                }
                if (position < members.size()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                } else if (onMemberChangeListener != null) {
                    // Example: with 5 members, position 5 is add and position 6 is remove;
                    // position 6 exists only when the owner flag added it to the count.
                    if (position == members.size()) {
                        onMemberChangeListener.onAddClick();
                    } else {
                        onMemberChangeListener.onReduceClick();
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(GroupMemberHolder holder, int position) {
        if (position < members.size()) {
            ImFriendEntivity member = members.get(position);
            // A non-empty remark is shown in place of the member's name.
            String name = member.getRemark() != null && member.getRemark().length() > 0 ? member.getRemark() : member.getName();
            holder.nameText.setText(name);
            ImageLoaderUtils.loadPortrait(context, member.getHeadUrl(), holder.img);
        } else if (position == members.size()) {
            holder.nameText.setText(R.string.group_member_add);
            holder.img.setImageResource(R.drawable.group_member_add);
        } else {
            holder.nameText.setText(R.string.group_member_remove);
            holder.img.setImageResource(R.drawable.group_member_remove);
        }
    }

    @Override
    public int getItemCount() {
        if (mode != 1) {
            return members.size();
        }
        // Example: 4 members in mode 1 give 5 cells for a non-owner and 6 for the owner.
        return members.size() + (isOwner ? 2 : 1);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnMemberChangeListener {
        void onAddClick();

        void onReduceClick();
    }
}
