/*
 * Row-tap callback receiving the adapter position, the row's item and the tapped view.
 */
package com.my.wallet.adapter;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(int position, T item, View view);
}
