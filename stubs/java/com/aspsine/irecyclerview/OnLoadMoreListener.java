// Stand-in for IRecyclerView (com.aspsine.irecyclerview): called when the list is scrolled to its last row.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
