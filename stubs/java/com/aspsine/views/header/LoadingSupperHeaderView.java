// Stand-in for IRecyclerView's refresh header (com.aspsine): a plain "refreshing" row.
package com.aspsine.views.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingSupperHeaderView extends FrameLayout {
    public LoadingSupperHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("Refreshing…");
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
