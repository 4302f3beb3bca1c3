// Stand-in for IRecyclerView (com.aspsine.irecyclerview): called when the list is pulled (or set) to refresh.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
