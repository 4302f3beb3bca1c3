/*
 * Holds one row of a friend-request list and turns taps into calls on the adapter's
 * OnFriendActionListener with the row's adapter position and an action code. A tap anywhere on the
 * row reports code 0. A tap on the agree or ignore text reports code 1 through this holder's
 * onClick, so the listener tells those two apart by the view it receives.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.NewFriendAdpter;

public class NewFriendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final View mView;

    public final ImageView head_image;
    public final TextView nick;
    public final TextView agreeText;
    public final TextView ignoreText;
    public final TextView timeText;
    public final TextView content;
    private NewFriendAdpter.OnFriendActionListener itemListener;

    public NewFriendHolder(View itemView, NewFriendAdpter.OnFriendActionListener itemListener) {
        super(itemView);
        mView = itemView;
        this.itemListener = itemListener;

        head_image = mView.findViewById( R.id.head_image);
        nick = mView.findViewById( R.id.nick);
        agreeText=mView.findViewById(R.id.agree);
        ignoreText=mView.findViewById(R.id.ignore);
        timeText=mView.findViewById(R.id.time);
        content=mView.findViewById(R.id.content);


        // Both texts share one handler; the layout must contain agree and ignore, or these calls
        // fail on null.
        agreeText.setOnClickListener(this);
        ignoreText.setOnClickListener(this);

        mView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is
                    // tapped while its position is pending, so the listener should check it.
                    itemListener.onFriendAction( v, getAdapterPosition(), 0 );
                }
            }

        } );
    }

    @Override
    public void onClick(View v) {

        if (itemListener != null) {
            itemListener.onFriendAction( v, getAdapterPosition(), 1 );
        }
    }

}
