/*
 * A ViewGroup that arranges up to nine children as equal square cells for a group avatar. Up to
 * four children use 2 columns and five or more use 3, with special placement for 3, 5, 6 and 7
 * children. onMeasure uses the width spec for both sides. layoutChildren goes through the children
 * in index order and works out each cell from the row and column fields. The per-case helpers
 * advance those fields, so they must run in this sequence.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TribeAvatar extends ViewGroup {

    public TribeAvatar(Context context, AttributeSet attrs) throws Exception {
        this(context, attrs, 0);
    }

    public TribeAvatar(Context context, AttributeSet attrs, int defStyleAttr) throws Exception {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //控制自己的宽高
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //获取孩子节点的总的数量
        int count = getChildCount();
        // Five or more children use 3 columns, otherwise 2; for example, 4 children form a 2x2
        // grid and 9 form a 3x3 grid.
        layoutChildren(count, count >= 5 ? 3 : 2);
    }

    /**
     * For 5 or 6 children, two rows of 3-column cells are shifted down half a cell to sit in the
     * middle of the square; with a width of 300 the cell is 100 and the offset is 50.
     */
    private int getRowOffset(int count, int childSquare) {
        int rowOffset = (count == 5 || count == 6) ? childSquare / 2 : 0;
        return rowOffset;
    }

    /**
     * Cursor for the next cell, reset on each layout pass and advanced by the helpers.
     */
    int row;
    int column;

    /**
     * For 3 children, the first goes alone in the top row, centered by half a cell, and the cursor
     * then moves to the next row. With a width of 200, the cells are at (50,0), (0,100) and
     * (100,100), each 100px square.
     */
    private void layoutFirstRowChild(int count, int childSquare, int l, int t, int r, int b) {
        View childView = getChildAt(count - 1);
        if (count == 1) {
            childView.layout(childSquare / 2, 0, childSquare + childSquare / 2, childSquare);
            row++;
            column = 0;
        } else {
            childView.layout(l, t, r, b);
            column++;
        }
    }

    /**
     * For 5 children, the first two are shifted right half a cell and the cursor wraps after the
     * second, so the last three fill the next row. With a width of 300, the left edges are 50 and
     * 150 at top 50, then 0, 100 and 200 at top 150.
     */
    private void layoutCenteredChild(int count, int childSquare, int childCount, int l, int t, int r, int b) {
        View childView = getChildAt(count - 1);
        int rowOffset = getRowOffset(childCount, childSquare);
        if (count == 1 || count == 2) {
            childView.layout(l + childSquare / 2, t + rowOffset, r + childSquare / 2, b + rowOffset);
            column++;
            if (count == 2) {
                row++;
                column = 0;
            }
        } else {
            childView.layout(l, t + rowOffset, r, b + rowOffset);
            column++;
        }
    }

    /**
     * Fills cells left to right and wraps to a new row after every type children, shifted down by
     * the 5-or-6 offset.
     */
    private void layoutGridChild(int count, int childSquare, int type, int childCount, int l, int t, int r, int b) {
        View childView = getChildAt(count - 1);
        int rowOffset = getRowOffset(childCount, childSquare);
        childView.layout(l, t + rowOffset, r, b + rowOffset);
        column++;
        if (count % type == 0) {
            row++;
            column = 0;
        }
    }

    private void layoutChildren(int childCount, int columns) {
        // Integer division leaves any remainder pixels unused; a width of 301 over 3 columns gives
        // 100px cells.
        int childSquare = getWidth() / columns;
        row = 0;
        column = 0;

        for (int count = 1; count <= childCount; count++) {
            int l = column * childSquare;
            int t = row * childSquare;
            int r = l + childSquare;
            int b = t + childSquare;

            if (childCount == 3) {
                layoutFirstRowChild(count, childSquare, l, t, r, b);

            } else if (childCount == 5) {
                layoutCenteredChild(count, childSquare, childCount, l, t, r, b);

            } else {
                layoutGridChild(count, childSquare, columns, childCount, l, t, r, b);

                // With 7 children, the seventh first lands at the left of the third row and is
                // then moved to the middle cell (cell, 2*cell).
                if (childCount == 7 && count == 7) {
                    View childView = getChildAt(count - 1);
                    childView.layout(childSquare, childSquare * 2, childSquare * 2, childSquare * 3);
                }
            }
        }

    }
}
