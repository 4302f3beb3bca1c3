// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a row's click, with its position and item.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T t, View v);
}
