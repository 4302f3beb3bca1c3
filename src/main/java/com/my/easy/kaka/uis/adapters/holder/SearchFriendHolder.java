/*
 * Holds one row of friend-search results and forwards a tap anywhere on the row to the adapter's
 * OnItemClickListener with the row's adapter position; no child view gets its own handler here.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.SearchFriendAdpter;

public class SearchFriendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final View mView;

    public final ImageView head_image;
    public final TextView nick;
    public final TextView agreeText;
    public final TextView sign;

    private SearchFriendAdpter.OnItemClickListener itemListener;

    public SearchFriendHolder(View itemView,SearchFriendAdpter.OnItemClickListener itemListener) {
        super(itemView);
        mView = itemView;
        this.itemListener=itemListener;

        head_image = mView.findViewById(R.id.image);
        nick = mView.findViewById(R.id.nick);
        agreeText=mView.findViewById(R.id.agree);
        sign=mView.findViewById(R.id.sign);


        mView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {


        // The position comes from getAdapterPosition and can be RecyclerView.NO_POSITION when the
        // adapter's data changed and layout has not yet run.
        if (itemListener != null) {
            itemListener.onItemClick(v, getAdapterPosition());
        }
    }
}
