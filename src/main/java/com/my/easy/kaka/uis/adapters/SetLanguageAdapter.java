/*
 * Lists SetLanguageEntity rows from item_set_language, each showing the entry's title, with the
 * iv_select mark visible only for entries whose isSelect is true.
 */
package com.my.easy.kaka.uis.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.SetLanguageEntity;

public class SetLanguageAdapter extends BaseQuickAdapter<SetLanguageEntity, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, SetLanguageEntity item) {
        bindItem(helper,item);
    }

    public SetLanguageAdapter() {
        super(R.layout.item_set_language);
    }

    protected void bindItem(BaseViewHolder holder, SetLanguageEntity item) {
        holder.setText(R.id.tv_language,item.title);
        // Both branches set the visibility, so a recycled row never keeps the previous entry's
        // mark; when hidden, the mark still takes up space.
        if (item.isSelect){
            holder.setVisible(R.id.iv_select,true);
        }else {
            holder.setVisible(R.id.iv_select,false);
        }
    }
}
