/*
 * Shows wallet bill entries as RecyclerView rows, each with a time, an amount including fee, a
 * status and a kind label. The standard create and bind callbacks hand off to createItemViewHolder
 * and bindViewHolder, which work on IViewHolder rows. A click is mapped back to the entry at the
 * row's current position and passed to the optional listener. setList replaces the backing list
 * and redraws every row.
 */
package com.my.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;
import com.my.easy.kaka.R;
import com.my.wallet.entity.BillItemEntity;
import com.my.wallet.util.DateUtils;
import com.my.wallet.util.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BTCBillAdapter extends RecyclerView.Adapter {
    private List<BillItemEntity> list = new ArrayList<>();
    private Context context;
    /**
     * The cast holds only for holders made by createItemViewHolder, and bindViewHolder casts again
     * to ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((IViewHolder) viewHolder,i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup,i);
    }

    public BTCBillAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public IViewHolder createItemViewHolder(@NonNull  ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_btc_bill, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The position is read when the click happens, not when the holder is made, so a recycled
        // or moved row reports the entry it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewHolder.getIAdapterPosition();
                Log.e("okhttp", "position:" + position);
                // A negative position, or one past the end after setList shrank the list, returns
                // here before list.get could throw.
                if (position < 0 || position >= list.size()) return;
                BillItemEntity entity = list.get(position);
                if (itemClickListener != null) itemClickListener.onItemClick(position,entity,view);
            }
        });
        return viewHolder;
    }

    public void bindViewHolder(IViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        BillItemEntity entity = list.get(i);
        // create_time must be a numeric string: a null or non-numeric value makes Integer.parseInt
        // throw NumberFormatException and the bind fails.
        Date date = DateUtils.toDate(Integer.parseInt(entity.getCreate_time()));
        viewHolder.mTvTime.setText(DateUtils.formatDateTime(date));
        // The coin name is appended straight after the sum from NumberUtils.add2, with no space
        // between them.
        viewHolder.mTvAmount.setText(NumberUtils.add2(entity.getAmount(),entity.getFee()) +entity.getCoin_name());

        // A switch on a null String throws NullPointerException. A status other than "0" or "1"
        // sets no text, so the view keeps whatever it last showed.
        switch (entity.getT_status()){
            case "0":
                viewHolder.mTvStatus.setText(R.string.btc_status_uncomplete);
                break;
            case "1":
                viewHolder.mTvStatus.setText(R.string.btc_status_complete);
                break;
        }

        String tType = entity.getT_type();
        Log.e("okhttp","tType:" +tType);
        // Only kinds "1" and "2" get a label. As with the status, other values leave the text
        // unchanged and a null value throws.
        switch (tType){
            case "1":
                viewHolder.mTvWhat.setText(R.string.recharge);
                break;
            case "2":
                viewHolder.mTvWhat.setText(R.string.block_withdraw);
                break;
        }
    }

    /**
     * Returning the position makes every row its own view type. Holders are then reused only for
     * the same position, and the viewType passed to createItemViewHolder goes unused.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The list is kept by reference and must not be null, since getItemCount calls size on it
     * without a check.
     */
    public void setList(List<BillItemEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder extends IViewHolder {
        @BindView(R.id.tv_what)
        TextView mTvWhat;
        @BindView(R.id.tv_amount)
        TextView mTvAmount;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional. While it is null, clicks still pass the bounds check but go nowhere.
     */
    private OnItemClickListener<BillItemEntity> itemClickListener;

    public void setOnItemClickListener(OnItemClickListener<BillItemEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
