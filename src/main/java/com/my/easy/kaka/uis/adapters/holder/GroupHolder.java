/*
 * Holds the views of one group-list row: a single avatar, a TribeAvatar, a linear layout with two
 * more images, and the name text. A tap anywhere on the row goes to the adapter's item listener
 * with the row's adapter position.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.GroupAdpter;
import com.my.easy.kaka.utils.TribeAvatar;

public class GroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View mView;
    public final TextView name;
    public final ImageView img;


    public final TribeAvatar tribeAvatar;
    public final LinearLayout imgLine;
    public final ImageView img1,img2;


    private GroupAdpter.OnItemClickListener clickListener;


    public GroupHolder(View view, GroupAdpter.OnItemClickListener clickListener) {
        super(view);
        mView = view;
        this.clickListener=clickListener;
        img1=(ImageView)mView.findViewById(R.id.img1);
        img2=(ImageView)mView.findViewById(R.id.img2);
        img = (ImageView) mView.findViewById(R.id.img);

        // This holder only finds the avatar views and sets no visibility on them, so choosing
        // which one shows is left to the binding code.
        tribeAvatar=(TribeAvatar)mView.findViewById(R.id.tribeavatar);
        imgLine=(LinearLayout)mView.findViewById(R.id.img_line);


        name = (TextView) mView.findViewById(R.id.name);

        mView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null){
            // The position is NO_POSITION (-1) if the row's item was removed or the data changed
            // before the next layout.
            clickListener.onItemClick(view,getAdapterPosition());
        }
    }
}
