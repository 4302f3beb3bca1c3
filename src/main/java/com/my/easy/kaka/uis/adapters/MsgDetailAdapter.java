/*
 * Wraps CircleDetailAdapter's rows and, when the footer is enabled and its count is above 0, adds
 * one footer row after them. Tapping the footer's tvcheckmore view calls OnMoreListener. Footer
 * positions are found by comparing against the parent's own count, so the parent's rows bind
 * unchanged.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.easy.kaka.R;

/**
 * The moments messages list: CircleDetailAdapter's rows, then a "see earlier messages" row while
 * the bottom is enabled and its count is above 0.
 */
public class MsgDetailAdapter extends CircleDetailAdapter {
    /**
     * Type 1 marks the footer, and every parent row is reported as type 0. The parent's
     * onCreateViewHolder therefore always receives view type 0 here.
     */
    private static final int TYPE_BOTTOM = 1;
    private OnMoreListener onMoreListener;
    /**
     * Both setters refresh the whole list, because the footer appears or disappears with them.
     */
    private int bottomCount = 1;
    private boolean bottomEnabled = true;

    public interface OnMoreListener {
        void onMoreClick();
    }

    public MsgDetailAdapter(Context context) {
        super(context);
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public void setBottomCount(int bottomCount) {
        this.bottomCount = bottomCount;
        notifyDataSetChanged();
    }

    public void setBottomEnabled(boolean bottomEnabled) {
        this.bottomEnabled = bottomEnabled;
        notifyDataSetChanged();
    }

    private int rowCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Example: 10 parent rows with the footer on give 11 items, and position 10 is the footer.
        return rowCount() + (bottomEnabled && bottomCount > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= rowCount() ? TYPE_BOTTOM : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BOTTOM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_msg_more, parent, false);
            // The footer needs no fields, so an empty anonymous holder is enough.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_BOTTOM) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // The listener is set again on each bind, which also covers a reused footer holder.
        holder.itemView.findViewById(R.id.tvcheckmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreListener != null) {
                    onMoreListener.onMoreClick();
                }
            }
        });
    }
}
