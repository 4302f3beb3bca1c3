/*
 * Row view holder for the invite detail list: it caches the image and name views and passes clicks
 * on the whole row to the adapter's OnItemClickListener, together with the row position.
 */
package com.my.chat.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.chat.adapter.InviteDetailAdapter;
import com.my.easy.kaka.R;

public class InviteDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View mView;
    public final ImageView img;
    public final TextView nameView;
    private InviteDetailAdapter.OnItemClickListener listener;

    public InviteDetailHolder(View itemView, InviteDetailAdapter.OnItemClickListener listener) {
        super(itemView);
        this.mView = itemView;
        this.listener = listener;
        img = (ImageView) mView.findViewById(R.id.img);
        nameView = (TextView) mView.findViewById(R.id.txt_name);
        mView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            // getAdapterPosition is read at click time, so it reflects moves made since binding
            // and can be RecyclerView.NO_POSITION while an update is pending.
            listener.onItemClick(v, this.getAdapterPosition());
        }
    }
}
