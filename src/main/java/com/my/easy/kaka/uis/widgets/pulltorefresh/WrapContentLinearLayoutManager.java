package com.my.easy.kaka.uis.widgets.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The LinearLayoutManager of the chat and wallet lists. */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
