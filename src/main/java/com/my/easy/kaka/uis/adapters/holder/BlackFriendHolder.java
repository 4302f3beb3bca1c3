/*
 * Holds the views of one row in a blocked-friends RecyclerView, looking up the avatar, name,
 * pinyin, detail text, state image and delete button once when the row is created. A tap anywhere
 * on the row goes to the adapter's delete listener, along with the row's current adapter position.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.BlackFriendAdpter;

public class BlackFriendHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
    public final View mView;
    public final TextView name;
    public final TextView pinyinText;
    public final ImageView head_image;
    public final TextView detailText;
    public final ImageView invitationStateImage;
    public final Button delete;



    private BlackFriendAdpter.OnBlackFriendDeleteListener clickListener;



    public BlackFriendHolder(View view, BlackFriendAdpter.OnBlackFriendDeleteListener clickListener) {
        super(view);
        mView = view;
        this.clickListener=clickListener;

        head_image = (ImageView) mView.findViewById(R.id.img);

        invitationStateImage = (ImageView) mView.findViewById(R.id.invitation_state_image);

        name = (TextView) mView.findViewById(R.id.item_name);
        pinyinText = (TextView) mView.findViewById(R.id.text_pinyin);
        detailText = (TextView) mView.findViewById(R.id.item_detail);
        delete = (Button) mView.findViewById(R.id.delete);

        // The listener is attached to the whole row, not to the delete button, so any tap on the
        // row calls onDelete.
        mView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null){
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item was removed
            // or the data changed before the next layout, so the listener has to handle -1.
            clickListener.onDelete(view,getAdapterPosition());
        }
    }
}
