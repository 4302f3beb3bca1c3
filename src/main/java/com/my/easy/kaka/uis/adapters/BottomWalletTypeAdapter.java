/*
 * Shows bill types as selectable rows, tracking the selection both in mPosition and in each
 * entity's show flag. setList and onCreateViewHolder pick the selected index as the last entity
 * whose flag is set, or flag the first one when none is. A tap on another row moves the selection
 * by rewriting every flag, sets isClick, redraws all rows and then tells the listener.
 * onBindViewHolder draws each row from its flag, adding a loading spinner on a flagged row once
 * any tap has happened.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.wallet.entity.WalletEnumEntity;

import java.util.ArrayList;
import java.util.List;

public class BottomWalletTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WalletEnumEntity.BillTypeEntity> list = new ArrayList<>();
    /**
     * -1 means no selection has been chosen yet.
     */
    private int mPosition = -1;
    /**
     * Becomes true on the first tap that changes the selection, and nothing here resets it.
     */
    private boolean isClick;

    public BottomWalletTypeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_wallet_type, parent, false);
        BottomWalletTypeAdapter.ViewHolder holder = new BottomWalletTypeAdapter.ViewHolder(view);

        // select the last item marked as shown, or the first one if none is
        for (int i = 0; i < list.size(); i++) {
            // For example, flags [false, true, true] give mPosition 2. All false leaves it at -1,
            // which the next step turns into 0 and sets the first flag.
            if (list.get(i).isShow()) {
                mPosition = i;
            }
        }
        if (mPosition == -1) {
            mPosition = 0;
            list.get(0).setShow(true);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WalletEnumEntity.BillTypeEntity billTypeEntity = list.get(i);
        viewHolder.tvText.setText(billTypeEntity.getValue());

        if (billTypeEntity.isShow()) {
            // The spinner is shown only on a flagged row and only after a tap.
            if (isClick) {
                viewHolder.pbLoading.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pbLoading.setVisibility(View.GONE);
            }
            viewHolder.rlBg.setBackground(context.getResources().getDrawable(R.drawable.bg_wallet_type_select));
            viewHolder.tvText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.rlBg.setBackground(context.getResources().getDrawable(R.drawable.bg_wallet_type_unselect));
            viewHolder.tvText.setTextColor(context.getResources().getColor(R.color.colorT3));
        }

    }

    @Override
    public int getItemCount() {
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public void setList(List<WalletEnumEntity.BillTypeEntity> list) {
        this.list = list;
        // Reset first so a selection from the previous list does not carry over. A null or empty
        // list leaves it at -1 and no entity is touched.
        mPosition = -1;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isShow()) {
                    mPosition = i;
                }
            }
            if (mPosition == -1 && list.size() > 0) {
                mPosition = 0;
                list.get(0).setShow(true);
            }
        }
        notifyDataSetChanged();
    }


    private BottomWalletTypeAdapter.OnWalletTypeClickListener itemClickListener;

    public interface OnWalletTypeClickListener {
        void onItemClick(int position, List<WalletEnumEntity.BillTypeEntity> list, View view);
    }

    public void setOnItemClickListener(BottomWalletTypeAdapter.OnWalletTypeClickListener listener) {
        this.itemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_list_text)
        TextView tvText;
        @BindView(R.id.iv_loading)
        ProgressBar pbLoading;
        @BindView(R.id.rl_bg)
        RelativeLayout rlBg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the label text view takes taps, not the whole row.
            tvText.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Ignores taps on a holder with no adapter position and taps on the already-selected
            // row, so the listener fires only when the selection changes.
            if (position != RecyclerView.NO_POSITION && mPosition != position) {
                mPosition = position;
                // Clears every other flag so the new index is the only one marked.
                for (int i = 0; i < list.size(); i++) {
                    if (mPosition == i) {
                        list.get(i).setShow(true);
                    } else {
                        list.get(i).setShow(false);
                    }
                }
                isClick = true;
                // Redraws every row so both the old and new selection repaint before the listener
                // receives the new index and the whole list.
                notifyDataSetChanged();

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(mPosition, list, view);
                }
            }
        }
    }

}
