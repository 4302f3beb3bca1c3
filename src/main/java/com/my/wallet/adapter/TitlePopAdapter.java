/*
 * RecyclerView adapter that shows the list passed to its constructor as single-line text rows.
 * Each row is inflated from the pop-title layout. Each inflated view gets one click handler. That
 * handler reads the holder's current adapter position, fetches that item and forwards both to the
 * listener registered through setItemClickListener.
 */
package com.my.wallet.adapter;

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

import java.util.List;

public class TitlePopAdapter<E> extends RecyclerView.Adapter {

    private Context context;
    private List<E> list;
    private OnItemClickListener<E> itemClickListener;

    public TitlePopAdapter(Context context, List<E> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_pop_title, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, because the holder
                // is reused for different rows.
                int i = viewHolder.getAdapterPosition();
                final E item = list.get(i);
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
        // Items are cast to String here, so rows only bind when the list holds strings.
        String bean = (String) list.get(position);
        viewHolder.tvText.setText(bean);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used as is and must be non-null.
        return list.size();
    }

    public void setItemClickListener(OnItemClickListener<E> listener) {
        this.itemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_text)
        TextView tvText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
