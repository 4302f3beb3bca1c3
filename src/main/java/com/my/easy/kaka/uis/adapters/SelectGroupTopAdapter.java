/*
 * Horizontal strip of chosen groups shown as avatars only. removeItem drops a tapped avatar and
 * clears the matching group's select flag in the caller's list.
 */
package com.my.easy.kaka.uis.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.sidebar.GroupSortModel;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.List;

public class SelectGroupTopAdapter extends BaseQuickAdapter<GroupSortModel, BaseViewHolder> {
    public SelectGroupTopAdapter() {
        super(R.layout.item_top_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSortModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, GroupSortModel item) {


        // Shows iv_heard1 and hides iv_heard, because item_top_select holds both image views.
        holder.setVisible(R.id.iv_heard1, true);
        holder.setGone(R.id.iv_heard,false);
        ImageLoaderUtils.loadPortrait(mContext,item.getHeadUrl(), (ImageView)holder.getView(R.id.iv_heard1));
    }

    /**
     * Removes the row at adapterPosition from the backing list, and an out-of-range position
     * throws IndexOutOfBoundsException. It then clears the flag on the first selectedItems entry
     * whose id compares equal with ==. That entry stays in selectedItems.
     */
    public void removeItem(int adapterPosition, List<GroupSortModel> selectedItems) {
        List<GroupSortModel> data = getData();
        GroupSortModel groupEntivity = data.get(adapterPosition);
        data.remove(adapterPosition);
        for (GroupSortModel itemEntivity : selectedItems) {
            if (groupEntivity.getId()==itemEntivity.getId()){
                itemEntivity.setSelect(false);
                break;
            }
        }

        notifyDataSetChanged();
    }


}
