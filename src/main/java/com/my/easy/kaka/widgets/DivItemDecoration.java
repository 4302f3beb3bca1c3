package com.my.easy.kaka.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能： 为条目底部设置间距
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {
	/**是否跳过第一个*/
	private boolean skipFirst;
	private int spacing;

	@Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		int position = parent.getChildAdapterPosition(view);
		// With skipFirst, adapter position 0 gets no bottom gap. Every other item gets spacing
		// below it.
		if (skipFirst && position == 0) {
			return;
		}
		outRect.bottom = spacing;
	}
}
