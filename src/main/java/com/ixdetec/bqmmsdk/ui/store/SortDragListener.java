package com.ixdetec.bqmmsdk.ui.store;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.widget.sortlist.SortableListView;

class SortDragListener implements SortableListView.OnItemMoveListener {
	final EmojiPackageSort sort;

	SortDragListener(EmojiPackageSort sort) {
		this.sort = sort;
	}

	/**
	 * Removes first and then inserts, so "to" is applied to the list after the removal. A move
	 * with from == to leaves the list and orderChanged alone.
	 */
	@Override
	public void onItemMove(int from, int to) {
		if (from != to) {
			sort.orderChanged = true;
			if (sort.adapter != null) {
				EmojiPackage pkg = (EmojiPackage) sort.adapter.getItem(from);
				sort.adapter.removeAt(from);
				sort.adapter.insertAt(pkg, to);
			}
		}
	}

}
