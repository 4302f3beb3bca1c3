/*
 * Holds the avatar and name views of one group-member row, and forwards a tap on the row to the
 * adapter's item listener with the row's adapter position.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.GroupMemberAdpter;

public class GroupMemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View mView;

    public final ImageView img;
    public final TextView nameText;

    private GroupMemberAdpter.OnItemClickListener clickListener;

    public GroupMemberHolder(View view, GroupMemberAdpter.OnItemClickListener clickListener) {
        super(view);
        mView = view;
        this.clickListener=clickListener;

        img = (ImageView) mView.findViewById(R.id.img);
        nameText = (TextView) mView.findViewById(R.id.txt_name);


        mView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null){
            // The listener can receive NO_POSITION (-1) if the data changed before the next
            // layout, so it has to check the position first.
            clickListener.onItemClick(view,getAdapterPosition());
        }
    }
}
