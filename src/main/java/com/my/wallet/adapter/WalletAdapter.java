/*
 * RecyclerView adapter that renders balance entries, one row each, with coin name, available
 * amount, an approximate converted value and the coin icon. Data arrives through setList, which
 * swaps the backing list and redraws every row; until then the adapter shows nothing. Clicks are
 * wired once per inflated row. They are routed to the listener from setItemClickListener with the
 * row's current position and entry.
 */
package com.my.wallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.wallet.entity.BalanceListEntity;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before setList is called.
     */
    private List<BalanceListEntity> list = new ArrayList<>();
    private OnItemClickListener<BalanceListEntity> itemClickListener;

    public WalletAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_wallet, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click because recycled holders move between rows.
                int i = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder is not bound to a row, for example while its item
                // is being removed, so the tap is dropped rather than indexing the list with -1.
                if (i == RecyclerView.NO_POSITION) {
                    return;
                }
                final BalanceListEntity item = list.get(i);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(i, item, v);
                }

            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (list != null && list.size() > 0) {
            BalanceListEntity bean = list.get(position);
            viewHolder.tvWalletName.setText(bean.getCoinName());
            viewHolder.mTvWalletAmount.setText(bean.getAvailable());
            String aboutMoney = bean.getAboutMoney();
            // The approximate value is written only when aboutMoney is non-empty; otherwise the
            // view's text is cleared. The "≈" prefix is added here, not in the data.
            if (aboutMoney != null && !TextUtils.isEmpty(aboutMoney)) {
                viewHolder.mTvWalletTransformAmount.setText("≈" + bean.getAboutMoney());
            } else {
                viewHolder.mTvWalletTransformAmount.setText("");
            }
            // The same mipmap icon is passed for both placeholder arguments of the loader.
            ImageLoaderUtils.loadImageWithPlaceholders(context, bean.getCoinImageUrl(),
                    viewHolder.mIvWalletTypeIcon, R.mipmap.icon_bitebi, R.mipmap.icon_bitebi);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The given list is stored by reference, not copied, and must be non-null because getItemCount
     * calls size on it; notifyDataSetChanged rebinds all visible rows.
     */
    public void setList(List<BalanceListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Passing null stops click delivery; taps still resolve the position but nothing is called.
     */
    public void setItemClickListener(OnItemClickListener<BalanceListEntity> listener) {
        this.itemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_wallet_name)
        TextView tvWalletName;
        @BindView(R.id.tv_wallet_amount)
        TextView mTvWalletAmount;
        @BindView(R.id.tv_wallet_transform_amount)
        TextView mTvWalletTransformAmount;
        @BindView(R.id.iv_wallet_type_icon)
        ImageView mIvWalletTypeIcon;
        @BindView(R.id.llBackground)
        LinearLayout mLlBackground;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
