/*
 * Holds one row of a group-management list showing a group name. It reports taps on its delete
 * text, not on the row, to the adapter's OnItemClickListener with the row's adapter position.
 */
package com.my.easy.kaka.uis.adapters.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.SectionalizationManagerAdpter;

/**
 * 分组Holder
 */
public class SectionalizationManagerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View mView;
    public final TextView groupNameText;

    public final TextView deleteText;
    private SectionalizationManagerAdpter.OnItemClickListener itemListener;

    public SectionalizationManagerHolder(View itemView,SectionalizationManagerAdpter.OnItemClickListener itemListener) {
        super(itemView);
        mView = itemView;
        this.itemListener=itemListener;

        groupNameText = mView.findViewById(R.id.group_name);
        deleteText=mView.findViewById(R.id.delete);
        // Only the delete view is clickable, so the listener receives that view together with the
        // position of the row it belongs to.
        deleteText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemClick(v, getAdapterPosition());
        }
    }
}
