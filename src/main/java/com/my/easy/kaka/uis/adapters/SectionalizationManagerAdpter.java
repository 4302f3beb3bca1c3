/*
 * Adapter with one row per GroupEntivity entry, each inflated from item_sectionalization_manager.
 * setData swaps the list and redraws, and a null list gives no rows. The click listener is passed
 * to each holder at creation, so it needs to be set before the list is first laid out.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.GroupEntivity;
import com.my.easy.kaka.uis.adapters.holder.SectionalizationManagerHolder;

import java.util.List;

public class SectionalizationManagerAdpter extends RecyclerView.Adapter<SectionalizationManagerHolder> {

    private List<GroupEntivity> data;
    private OnItemClickListener itemClickListener;
    private Context context;



    @Override
    public SectionalizationManagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final SectionalizationManagerHolder holder, final int position) {
        bindItem(holder, position);
    }

    public SectionalizationManagerAdpter(Context context) {
        this.context = context;
    }

    public void setData(List<GroupEntivity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SectionalizationManagerHolder createItemHolder(ViewGroup parent, int viewType) {
        // Replaces the context from the constructor with the parent's context each time a holder
        // is created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sectionalization_manager, parent, false);

        return new SectionalizationManagerHolder(view,itemClickListener);
    }

    public void bindItem(SectionalizationManagerHolder holder, int position) {


    }

    @Override
    public int getItemCount() {

        // The row count follows whatever list setData last stored.
        return data != null ? data.size() : 0;
    }
}
