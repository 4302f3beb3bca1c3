/*
 * Draws a vertical list of bill-detail steps, each a title and an explanation beside a circle and
 * a connecting line. The last row hides its line and shows a coloured or grey circle according to
 * the highlighted flag passed to setData. Every other row gets back the circle and line visibility
 * its inflated layout started with. setData swaps the list and the flag together and redraws.
 */
package com.my.wallet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.wallet.entity.BTCBillDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class BTCBillDetailAdapter extends RecyclerView.Adapter {
    private List<BTCBillDetailEntity> entities = new ArrayList<>();
    private Context mContext;
    /**
     * Picks the last row's circle: coloured when true, grey when false. It is set only through
     * setData.
     */
    private boolean highlighted;

    public BTCBillDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_btc_bill_details, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        BTCBillDetailEntity entity = entities.get(i);
        holder.mTvTitle.setText(entity.getTitile());
        holder.mTvTitleExplain.setText(entity.getTitleExplain());

        if (i == entities.size()-1){
            holder.mIvLine.setVisibility(View.GONE);
            if (highlighted == true) holder.mIvCircle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_btc_bill_details_circle));
            else holder.mIvCircle.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_btc_bill_details_circle_gray));
        } else {
            // Rows that are not last restore the line visibility and circle saved when the holder
            // was made, because a recycled holder may have drawn the last row before. For example,
            // after the list grows from 3 to 4 entries, the holder that drew row 2 as the last row
            // now draws a middle row.
            holder.mIvLine.setVisibility(holder.mDefaultLineVisibility);
            holder.mIvCircle.setImageDrawable(holder.mDefaultCircle);
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so setData may be given null without a bind
        // being attempted.
        return entities != null && entities.size() > 0 ? entities.size() : 0;
    }

    public void setData(List<BTCBillDetailEntity> list,boolean isHighlighted){
        this.entities = list;
        this.highlighted = isHighlighted;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_circle)
        ImageView mIvCircle;
        @BindView(R.id.iv_line)
        ImageView mIvLine;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_title_explain)
        TextView mTvTitleExplain;
        /**
         * Captured in the constructor from the freshly inflated layout, before onBindViewHolder
         * changes either view, so they hold the layout's own defaults.
         */
        Drawable mDefaultCircle;
        int mDefaultLineVisibility;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mDefaultCircle = mIvCircle.getDrawable();
            mDefaultLineVisibility = mIvLine.getVisibility();
        }
    }

}
