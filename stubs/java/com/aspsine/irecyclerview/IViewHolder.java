// Stand-in for IRecyclerView (com.aspsine.irecyclerview), which no registry serves: only the members this app calls.
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class IViewHolder extends RecyclerView.ViewHolder {
    public IViewHolder(View itemView) {
        super(itemView);
    }

    /** The item's position in the wrapped adapter (the footer comes after the items, so it is the adapter position). */
    public int getIAdapterPosition() {
        return getAdapterPosition();
    }
}
