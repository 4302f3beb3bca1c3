/*
 * Lists coins, each with a visibility switch, one row per BalanceListEntity showing the coin icon,
 * its name and an on/off image chosen from the entity's numeric status. setList swaps in the data
 * and redraws. Only the switch image is clickable, and its taps reach the listener with the row
 * position, the entity and the tapped view. ViewHolder is an inner, non-static class so that its
 * click handler can read the adapter's list and listener directly.
 */
package com.my.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.wallet.entity.BalanceListEntity;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinControlAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<BalanceListEntity> list = new ArrayList<>();

    //提供自定义的点击事件
    private OnItemClickListener<BalanceListEntity> listener;

    public CoinControlAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coin_control, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry is skipped, so the recycled row keeps whatever it showed before.
        BalanceListEntity entity = list.get(position);
        if (entity != null) {
            ImageLoaderUtils.loadImageWithPlaceholders(context, entity.getCoinImageUrl(), viewHolder.mIvWalletTypeIcon,
                    R.mipmap.icon_bitebi, R.mipmap.icon_bitebi);
            viewHolder.tvWalletName.setText(entity.getCoinName());
            // Status arrives as a string and is parsed as an int, so a non-numeric value throws
            // NumberFormatException. A value of 1 shows the kai image, 2 shows guan and 0 hides
            // the toggle. Any other number leaves the toggle as the recycled row had it.
            int status = Integer.parseInt(entity.getStatus());
            if (status == 1) {
                viewHolder.mIvCoinVisiable.setVisibility(View.VISIBLE);
                viewHolder.mIvCoinVisiable.setImageDrawable(context.getResources().getDrawable(R.mipmap.kai));
            } else if (status == 2) {
                viewHolder.mIvCoinVisiable.setVisibility(View.VISIBLE);
                viewHolder.mIvCoinVisiable.setImageDrawable(context.getResources().getDrawable(R.mipmap.guan));
            } else if (status == 0) {
                //无状态
                viewHolder.mIvCoinVisiable.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so a null passed to setList does not break the count.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_wallet_type_icon)
        ImageView mIvWalletTypeIcon;
        @BindView(R.id.tv_wallet_name)
        TextView tvWalletName;
        @BindView(R.id.iv_coin_visiable)
        ImageView mIvCoinVisiable;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the toggle image listens for taps; the rest of the row gets no click handling
            // from this adapter.
            mIvCoinVisiable.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at tap time because the holder is recycled. A NO_POSITION
                // value during a removal or a pending full refresh drops the tap.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                BalanceListEntity t = list.get(position);
                listener.onItemClick(position, t, v);
            }
        }
    }

    /**
     * Stores the caller's list by reference and redraws every row. A null list gives an item count
     * of zero.
     */
    public void setList(List<BalanceListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener<BalanceListEntity> listener) {
        this.listener = listener;
    }
}
