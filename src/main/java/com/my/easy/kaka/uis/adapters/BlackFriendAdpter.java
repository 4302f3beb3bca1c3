/*
 * Shows a list of contacts as RecyclerView rows grouped under section letters. onCreateViewHolder
 * and onBindViewHolder hand off to createHolder and bindHolder, which inflate a BlackFriendHolder
 * carrying the delete listener and fill it from the CountrySortModel at that position. A row's
 * letter header shows only when its sortLetters differ from the previous row's, so each group's
 * header appears once only if the list is sorted by letter. Row taps go to the item-click
 * listener, which must be set before any row is tapped.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.adapters.holder.BlackFriendHolder;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.List;

public class BlackFriendAdpter extends RecyclerView.Adapter {

    private List<CountrySortModel> sortModels;
    private Context context;

    public interface OnBlackFriendDeleteListener {
        void onDelete(View v, int position);
    }

    //设置item点击事件
    public interface OnBlackFriendClickListener {
        void onItemClick(View v, int position);
    }

    private OnBlackFriendDeleteListener deleteListener;
    private OnBlackFriendClickListener itemClickListener;

    public BlackFriendAdpter(Context context, List<CountrySortModel> sortModels) {
        this.context = context;
        this.sortModels = sortModels;
    }

    /**
     * Replaces the list reference and redraws all rows. A null list yields zero rows through
     * getItemCount.
     */
    public void setSortModels(List<CountrySortModel> sortModels) {
        this.sortModels = sortModels;
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnBlackFriendDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemClickListener(OnBlackFriendClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Also refreshes the stored context from the parent, which bindHolder then uses for loading
     * portraits. The delete listener is handed over at creation, so setDeleteListener must run
     * before holders are created for them to get it.
     */
    public BlackFriendHolder createHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item_layout, parent, false);
        BlackFriendHolder holder = new BlackFriendHolder(itemView, deleteListener);
        return holder;
    }

    public void bindHolder(BlackFriendHolder holder, final int position) {
        holder.invitationStateImage.setVisibility(View.GONE);
        holder.pinyinText.setVisibility(View.GONE);
        String remark = sortModels.get(position).getRemark();
        String name;
        // A non-empty remark wins over the name. A null or empty remark falls back to the model's
        // name.
        if (remark == null || "".equals(remark)) {
            name = sortModels.get(position).getName();
        } else {
            name = remark;
        }
        ImageLoaderUtils.loadPortrait(context, sortModels.get(position).getHeadUrl(), holder.head_image);
        holder.name.setText(name);
        holder.detailText.setText(sortModels.get(position).getSign());
        holder.delete.setVisibility(View.GONE);
        // The anonymous listener captures position as bound, so it reports the index from this
        // holder's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
        // The header text is set on every bind, but its visibility is decided below. For example,
        // letters A, A, B show the header at positions 0 and 2 and hide it at 1.
        holder.pinyinText.setText(sortModels.get(position).sortLetters);
        //当前首字母
        if (position > 0) {
            //上一个首字母
            String preLetter = sortModels.get(position - 1).sortLetters;
            String letter = sortModels.get(position).sortLetters;
            if (!preLetter.equals(letter)) {
                //如果上一个跟当前的首字母不相同，则进行分组
                holder.pinyinText.setVisibility(View.VISIBLE);

            } else {
                //跟上一个首字母相同则不再重新分组
                holder.pinyinText.setVisibility(View.GONE);
            }
        } else {
            //设置第一个显示首字母
            holder.pinyinText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero rather than failing when no list has been set.
        return sortModels != null ? sortModels.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BlackFriendHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
