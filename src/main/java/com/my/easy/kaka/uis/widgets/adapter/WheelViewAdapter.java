/*
 * Supplies a wheel's item views by index, filler views for positions outside the data, the item
 * count and change-observer registration.
 */
package com.my.easy.kaka.uis.widgets.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getItem(int i, View view, ViewGroup viewGroup);

    View getEmptyItem(View view, ViewGroup viewGroup);

    int getItemsCount();

    void registerDataSetObserver(DataSetObserver dataSetObserver);

    void unregisterDataSetObserver(DataSetObserver dataSetObserver);
}
