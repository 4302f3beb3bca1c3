/*
 * Holds one row of a phone-contacts list and reports taps to the adapter's
 * OnPhoneUserActionListener with the adapter position and an action code. The yaoqing button
 * reports code 1 and a tap on the row reports code 0. Both listeners are attached only when the
 * layout contains that button.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.PhoneUsersAdpter;

public class PhoneUserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final View mView;

    public final ImageView head_image;
    public final TextView name;
    public final TextView detailText;
    public final Button yaoqing;

    private PhoneUsersAdpter.OnPhoneUserActionListener itemListener;

    public PhoneUserHolder(View itemView, PhoneUsersAdpter.OnPhoneUserActionListener itemListener) {
        super(itemView);
        mView = itemView;
        this.itemListener = itemListener;

        head_image = mView.findViewById(R.id.img);
        name = mView.findViewById(R.id.item_name);
        detailText = mView.findViewById(R.id.item_detail);
        yaoqing = mView.findViewById(R.id.yaoqing);


        // Rows whose layout lacks the yaoqing button get no click handling at all, including on
        // the row itself.
        if (yaoqing != null) {
            yaoqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onPhoneUserAction(v, getAdapterPosition(), 1);
                    }
                }
            });
            mView.setOnClickListener(this);
        }

    }

    /**
     * Returns the row root, the same view as itemView.
     */
    public View getView() {
        return mView;
    }


    @Override
    public void onClick(View v) {

        if (itemListener != null) {
            // The position may be RecyclerView.NO_POSITION (-1) while the adapter's data change is
            // not yet laid out.
            itemListener.onPhoneUserAction(v, getAdapterPosition(), 0);
        }
    }
}
