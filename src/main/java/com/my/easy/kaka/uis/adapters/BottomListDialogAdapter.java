/*
 * Shows a list of items as single-line rows for a bottom list and reports taps to an optional
 * listener. onCreateViewHolder inflates a row and attaches the click handler there. The handler
 * reads the holder's current adapter position at tap time and passes that index, its list element
 * and the view to the listener. Though generic in E, binding casts each element to
 * WalletEnumEntity.BillTypeEntity and shows its value.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.easy.kaka.R;
import com.my.wallet.entity.WalletEnumEntity;

import java.util.List;

public class BottomListDialogAdapter<E> extends RecyclerView.Adapter {
    private Context context;
    private List<E> list;

    public BottomListDialogAdapter(Context context, List<E> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_list, parent, false);
        BottomListDialogAdapter.ViewHolder holder = new BottomListDialogAdapter.ViewHolder(view);
        //点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position when tapped, not when created, keeps the index right after
                // the holder is rebound to another row.
                int position = holder.getAdapterPosition();

                E entity = list.get(position);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, entity, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        WalletEnumEntity.BillTypeEntity billTypeEntity = (WalletEnumEntity.BillTypeEntity) list.get(i);
        viewHolder.tvText.setText(billTypeEntity.getValue());
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    /**
     * Stays null until set, and taps are ignored while it is.
     */
    private OnBottomListItemClickListener<E> itemClickListener;

    public void setOnBottomListItemClickListener(OnBottomListItemClickListener<E> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnBottomListItemClickListener<E> {
        void onItemClick(int position, E entity, View view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_list_text)
        TextView tvText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
