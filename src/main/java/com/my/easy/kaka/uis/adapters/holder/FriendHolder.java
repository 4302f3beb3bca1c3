/*
 * Holds the views of one friends-list row in a RecyclerView, looking them up once when the row is
 * created. A tap on the row goes to one adapter listener and a long press goes to another. Both
 * listeners receive the row's current adapter position.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.FriendAdpter;

public class FriendHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    public final View mView;
    public final TextView name;
    public final TextView pinyinText;
    public final ImageView head_image;
    public final TextView detailText;
    public final ImageView invitationStateImage;
    public final TextView deleteText;
    public final TextView groupPeopleText;
    public final ImageView iv_root;



    private FriendAdpter.OnHeaderClickListener clickListener;
    private FriendAdpter.OnItemEventListener longClickListener;


    public FriendHolder(View view, FriendAdpter.OnHeaderClickListener clickListener, FriendAdpter.OnItemEventListener longClickListener) {
        super(view);
        mView = view;
        this.clickListener=clickListener;
        this.longClickListener=longClickListener;

        head_image = (ImageView) mView.findViewById(R.id.img);

        invitationStateImage = (ImageView) mView.findViewById(R.id.invitation_state_image);

        name = (TextView) mView.findViewById(R.id.item_name);
        pinyinText = (TextView) mView.findViewById(R.id.text_pinyin);
        detailText = (TextView) mView.findViewById(R.id.item_detail);
        // Looked up through itemView, which super(view) set to the same view as mView, so these
        // lookups search the same row as the others.
        deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
        groupPeopleText = (TextView) itemView.findViewById(R.id.tv_group_peo);
        iv_root = (ImageView) mView.findViewById(R.id.iv_root);

        mView.setOnClickListener(this);
        mView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each listener is optional, and a null one just ignores the event.
        if (clickListener != null){
            clickListener.onItemClick(view,getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickListener != null){
            // The position can be RecyclerView.NO_POSITION (-1) while a removal or data change is
            // still waiting for layout.
            longClickListener.onItemEvent(getAdapterPosition());
        }
        // Returning true consumes the long press even when there is no listener, so no click event
        // follows it.
        return true;
    }
}
