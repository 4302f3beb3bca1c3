/*
 * Shows at most five image URLs from the adapter's data as rounded images, one per
 * item_person_msg_img row; further entries stay in the data but are never bound.
 */
package com.my.easy.kaka.uis.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.yuyh.library.utils.ImageLoaderUtils;

public class PersonMsgImgAdapter extends BaseQuickAdapter {
    public PersonMsgImgAdapter() {
        super(R.layout.item_person_msg_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindImage(holder, (String) o);
    }

    protected void bindImage(BaseViewHolder holder, String bean) {

        ImageLoaderUtils.loadRoundedPortrait(mContext,bean,holder.getView(R.id.iv_img));
    }

    @Override
    public int getItemCount() {
        return getData().size() < 5 ? getData().size() : 5;
    }

}
