package com.ixdetec.bqmmsdk.widget.sortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows are moved by dragging: while drag is enabled, a touch that goes down on one row and up on
 * another tells the listener to move the first row to the second's place.
 */
public class SortableListView extends ListView {
    public interface OnItemMoveListener {
        void onItemMove(int from, int to);
    }

    private boolean dragEnabled;
    private OnItemMoveListener itemMoveListener;
    private int dragFrom = INVALID_POSITION;

    public SortableListView(Context context) {
        super(context);
    }

    public SortableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        itemMoveListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragEnabled && itemMoveListener != null) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragFrom = position;
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragFrom != INVALID_POSITION && position != INVALID_POSITION) {
                        itemMoveListener.onItemMove(dragFrom, position);
                    }
                    dragFrom = INVALID_POSITION;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dragFrom = INVALID_POSITION;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
