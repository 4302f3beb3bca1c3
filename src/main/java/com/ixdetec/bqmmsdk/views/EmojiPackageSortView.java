package com.ixdetec.bqmmsdk.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.widget.sortlist.SortableListView;

/**
 * The pack sorting screen: a title bar, a hint line and the sortable list (hidden until there are packs). rootView's
 * tag is the title bar's name-to-id map.
 */
public class EmojiPackageSortView extends LinearLayout {
    public View rootView;
    public SortableListView listView;
    public TextView emptyText;

    public EmojiPackageSortView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout title = ServiceDeclarationViewFactory.createTitleView(context);
        addView(title);
        rootView = this;
        setTag(title.getTag());
        emptyText = new TextView(context);
        emptyText.setPadding(24, 16, 24, 16);
        emptyText.setTextColor(0xFF888888);
        addView(emptyText);
        listView = new SortableListView(context);
        listView.setVisibility(GONE);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }
}
