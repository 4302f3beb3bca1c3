/*
 * A GridView that measures itself to the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridView(Context context) {
        super(context);
    }

    /** 重写该方法，达到使ExpandGridView适应ScrollView的效果 */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 because MeasureSpec keeps its mode in the top two bits.
        // AT_MOST with this huge limit lets the grid take whatever height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
