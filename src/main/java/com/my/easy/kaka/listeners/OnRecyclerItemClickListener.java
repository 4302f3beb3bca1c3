/*
 * Abstract RecyclerView touch listener that adds no members, so subclasses must implement every
 * interface method.
 */
package com.my.easy.kaka.listeners;

import android.support.v7.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
}
