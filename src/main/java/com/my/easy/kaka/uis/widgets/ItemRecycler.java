/*
 * Pools item views taken out of a wheel's layout for reuse. recycleItems drops children whose item
 * index lies outside the visible range and files each into one of two pools: one for data
 * positions (any position when the wheel is cyclic) and one for empty filler positions. getItem
 * and getEmptyItem hand the views back oldest first.
 */
package com.my.easy.kaka.uis.widgets;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ItemRecycler {
    private WheelView wheel;
    private List<View> items;
    private List<View> emptyItems;

    public ItemRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * i is the item index of the layout's first child. Removing child 0 shifts the next child into
     * slot 0, so the first index advances. Example: children for items 3..7 with range 4..6
     * removes item 3 (the first index becomes 4) and item 7, then returns 4.
     */
    public int recycleItems(LinearLayout layout, int i, ItemsRange range) {
        int i2 = i;
        int i3 = 0;
        while (i3 < layout.getChildCount()) {
            if (!range.contains(i2)) {
                recycleView(layout.getChildAt(i3), i2);
                layout.removeViewAt(i3);
                if (i3 == 0) {
                    i++;
                }
            } else {
                i3++;
            }
            i2++;
        }
        return i;
    }

    public View getItem() {
        return popFirst(this.items);
    }

    public View getEmptyItem() {
        return popFirst(this.emptyItems);
    }

    public void clearAll() {
        if (this.items != null) {
            this.items.clear();
        }
        if (this.emptyItems != null) {
            this.emptyItems.clear();
        }
    }

    private List<View> addToList(View view, List<View> list) {
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(view);
        return list;
    }

    private void recycleView(View view, int i) {
        int itemsCount = this.wheel.getViewAdapter().getItemsCount();
        if ((i >= 0 && i < itemsCount) || this.wheel.isCyclic()) {
            while (i < 0) {
                i += itemsCount;
            }
            this.items = addToList(view, this.items);
            return;
        }
        this.emptyItems = addToList(view, this.emptyItems);
    }

    /**
     * Returns null when the pool was never created or is empty.
     */
    private View popFirst(List<View> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        View view = list.get(0);
        list.remove(0);
        return view;
    }
}
