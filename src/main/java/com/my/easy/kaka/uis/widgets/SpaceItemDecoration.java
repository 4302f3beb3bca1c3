/*
 * Adds a fixed gap above every RecyclerView item except the first and leaves the other offsets at
 * zero.
 */
package com.my.easy.kaka.uis.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置recyclerview item间距
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * spacing is in pixels and is applied only as a top offset.
     */
    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so gaps fall only between items.
        if (parent.getChildPosition(view) != 0) {
            outRect.top = spacing;
        }
    }
}
