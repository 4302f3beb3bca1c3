package com.my.easy.kaka.uis.widgets;

/** The item positions a WheelView shows: count items from first on. */
public class ItemsRange {
    private final int first;
    private final int count;

    public ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public boolean contains(int index) {
        return index >= first && index < first + count;
    }
}
