/*
 * Backs a RecyclerView with no rows. Because getItemCount returns 0, neither onCreateViewHolder
 * nor onBindViewHolder is asked for a row.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class CirclealldetailAdapter extends BaseRecycleViewAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
        }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

    @Override
    public int getItemCount() {
        return 0;
        }
}
