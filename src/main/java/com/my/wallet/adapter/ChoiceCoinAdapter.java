/*
 * Shows the user's coin balances for choosing a coin, one row per BalanceListEntity with its icon,
 * name and available amount. updateList swaps in a new list together with the selectable flag and
 * then redraws every row. onBindViewHolder uses that flag to decide whether rows without a
 * positive balance are masked and made non-clickable. A tap on a row reaches the listener set by
 * setListener, with the row's current position, its entity and the tapped view.
 */
package com.my.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.wallet.entity.BalanceListEntity;
import com.my.wallet.util.NumberUtils;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换币种
 */
public class ChoiceCoinAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BalanceListEntity> list = new ArrayList<>();
    private OnItemClickListener<BalanceListEntity> listener;
    /**
     * When false, rows whose balance fails the positive check get the mask image and a
     * non-clickable mFlClick. When true, every row looks selectable. It is set only through
     * updateList.
     */
    private boolean selectable = false;

    public ChoiceCoinAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice_coin, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        //注册点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at creation, because the
                // holder is reused for other rows. NO_POSITION means the row is being removed or
                // the data was just reset, so the tap is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                BalanceListEntity t = list.get(position);
                if (listener != null) {
                    listener.onItemClick(position, t, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Nothing is bound when the list is null or empty.
        if (list != null && list.size() > 0) {
            BalanceListEntity t = list.get(position);
            viewHolder.mTvWalletName.setText(t.getCoinName());
            viewHolder.mTvWalletBalance.setText(t.getAvailable());
            ImageLoaderUtils.loadImageWithPlaceholders(context, t.getCoinImageUrl(), viewHolder.mIvWalletTypeIcon,
                    R.mipmap.icon_bitebi, R.mipmap.icon_bitebi);
            // The available balance is kept as a string and compared with "0" through
            // NumberUtils.greaterThan. A balance that passes always clears the mask and makes
            // mFlClick clickable. Both properties are set on every branch because a recycled
            // holder may still carry the other state.
            if (NumberUtils.greaterThan(t.getAvailable(), "0")) {
                viewHolder.mIvClickBg.setVisibility(View.GONE);
                viewHolder.mFlClick.setClickable(true);
            } else {
                // A row that fails the balance check is masked only while selectable is false.
                // With selectable true it renders exactly like a funded row.
                if (!selectable) {
                    viewHolder.mIvClickBg.setVisibility(View.VISIBLE);
                    viewHolder.mFlClick.setClickable(false);
                } else {
                    viewHolder.mIvClickBg.setVisibility(View.GONE);
                    viewHolder.mFlClick.setClickable(true);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list by reference rather than copying it. A full notifyDataSetChanged is
     * used because the flag can change how every row looks.
     */
    public void updateList(List<BalanceListEntity> data, boolean selectable) {
        this.selectable = selectable;
        this.list = data;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener<BalanceListEntity> listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_wallet_type_icon)
        ImageView mIvWalletTypeIcon;
        @BindView(R.id.tv_wallet_name)
        TextView mTvWalletName;
        @BindView(R.id.tv_wallet_balance)
        TextView mTvWalletBalance;
        @BindView(R.id.iv_click_bg)
        ImageView mIvClickBg;
        @BindView(R.id.fl_click)
        FrameLayout mFlClick;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
