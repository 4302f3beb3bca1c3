/*
 * Holds the adapter and the wrap-around flag of a wheel; the code here only stores and returns
 * them, so both take effect only where other code reads them.
 */
package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.my.easy.kaka.uis.widgets.adapter.WheelViewAdapter;

/** A wheel of items (ItemRecycler pools its rows): its adapter and whether it wraps around. */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    /**
     * False by default, so a wheel does not wrap until setCyclic(true) is called.
     */
    private boolean cyclic;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }
}
