package com.my.easy.kaka.utils.circleutils;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的adapter基类，持有泛型T的数据列表
 *
 */

public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * 列表List
     */
    protected List<T> items = new ArrayList<>();

}
