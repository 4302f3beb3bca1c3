/*
 * Gives RecyclerView adapters a shared item list. getDatas lazily replaces a null list with an
 * empty one, so callers reading through it never get null.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> items = new ArrayList<>();

    public List<T> getDatas() {
        if(items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    public void setDatas(List<T> items) {
        this.items = items;
    }
}
