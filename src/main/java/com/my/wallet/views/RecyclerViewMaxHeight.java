/*
 * Measures as a RecyclerView whose height may not exceed the title_dialog_max_height dimension.
 * The width spec passes through unchanged.
 */
package com.my.wallet.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.my.easy.kaka.R;

public class RecyclerViewMaxHeight extends RecyclerView {
    public RecyclerViewMaxHeight(Context context) {
        super(context);
    }

    public RecyclerViewMaxHeight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewMaxHeight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Caps the height at title_dialog_max_height.
        int newHeightSpec =
                MeasureSpec.makeMeasureSpec(
                        getContext().getResources().getDimensionPixelSize(R.dimen.title_dialog_max_height),
                        MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
