/*
 * Binds CountrySortModel entries to item_top_select rows, each showing a portrait and, optionally,
 * a name. When nameVisible is set, a row shows the display name and loads the portrait into
 * iv_heard. When it is not set, iv_heard is gone and the portrait goes into iv_heard1.
 * removeSelected keeps this list in step with a caller's list: it drops the entry here and clears
 * the selected flag of the entry with the same id there.
 */
package com.my.easy.kaka.uis.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.List;

public class SelectTopAdapter extends BaseQuickAdapter<CountrySortModel, BaseViewHolder> {

    /**
     * Read on every bind, so set it before the data is bound or refresh the adapter afterwards.
     */
    private boolean nameVisible;

    @Override
    protected void convert(BaseViewHolder helper, CountrySortModel item) {
        bindItem(helper,item);
    }

    public SelectTopAdapter() {
        super(R.layout.item_top_select);
    }

    protected void bindItem(BaseViewHolder holder, CountrySortModel item) {

        // Both branches bind the same views in the same way, so the result does not depend on the
        // item count.
        if (getData().size() == 1) {

            if (nameVisible) {
                holder.setText(R.id.tv_name, ChatHelper.getDisplayName(item));
                holder.setVisible(R.id.tv_name, true);
                ImageLoaderUtils.loadPortrait(mContext, item.getHeadUrl(), (ImageView) holder.getView(R.id.iv_heard));
            } else {
                holder.setVisible(R.id.iv_heard1, true);
                holder.setGone(R.id.iv_heard, false);
                ImageLoaderUtils.loadPortrait(mContext, item.getHeadUrl(), (ImageView) holder.getView(R.id.iv_heard1));
            }
        } else {
            if (nameVisible) {
                holder.setText(R.id.tv_name, ChatHelper.getDisplayName(item));
                holder.setVisible(R.id.tv_name, true);
                ImageLoaderUtils.loadPortrait(mContext, item.getHeadUrl(), (ImageView) holder.getView(R.id.iv_heard));
            } else {
                holder.setVisible(R.id.iv_heard1, true);
                holder.setGone(R.id.iv_heard, false);
                ImageLoaderUtils.loadPortrait(mContext, item.getHeadUrl(), (ImageView) holder.getView(R.id.iv_heard1));
            }
        }

    }

    public void setNameVisible(boolean nameVisible) {
        this.nameVisible = nameVisible;
    }

    //删除选中的人
    public void removeSelected(int position,List<CountrySortModel> csList) {
        // getData() is the adapter's own backing list, so the removal below changes it directly;
        // an out-of-range position makes get throw.
        List<CountrySortModel> items = getData();
        CountrySortModel item = items.get(position);
        items.remove(position);
        for (CountrySortModel group : csList) {
            // The loop stops at the first match, so only one entry in csList is cleared even if
            // several share the id.
            if (item.getId() == group.getId()) {
                group.setSelecte(false);
                break;
            }
        }
        // A full refresh makes every row rebind after the removal.
        notifyDataSetChanged();
    }
}
