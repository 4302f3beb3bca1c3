// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves for the support library:
// only the members this app calls, written from its callers.
// The header is a progress wheel in the scheme's first colour.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0 && Build.VERSION.SDK_INT >= 21) progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
