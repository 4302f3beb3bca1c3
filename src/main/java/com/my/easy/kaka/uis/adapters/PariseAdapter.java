/*
 * Shows a row of avatars of users who praised a feed, capped by the shared static displayLimit. At
 * -1 the row shows up to three avatars. Any other value sets the item count to that value and puts
 * the more icon in the last slot.
 */
package com.my.easy.kaka.uis.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.yuyh.library.utils.ImageLoaderUtils;

public class PariseAdapter extends BaseQuickAdapter {
    /**
     * The field is static, so a value set for one list applies to every PariseAdapter instance.
     */
    public static int displayLimit = -1;

    public PariseAdapter() {
        super(R.layout.item_feed_praises_img);
    }



    @Override
    protected void convert(BaseViewHolder holder, Object o) {

        bindPraise(holder, (FeedPraisesEntity) o);
    }
    protected void bindPraise(BaseViewHolder holder, FeedPraisesEntity bean) {
        if (displayLimit == -1){
            ImageLoaderUtils.loadPortrait(App.getInstance(), bean.getUserHeadUrl(), holder.getView(R.id.iv_head));

        }else {
            // the last visible slot shows the "more" icon
            if (holder.getAdapterPosition() == displayLimit - 1) {
                ImageLoaderUtils.loadCircleImage(App.getInstance(), R.mipmap.icon_like_praise_more, holder.getView(R.id.iv_head));
            } else{
                ImageLoaderUtils.loadPortrait(App.getInstance(), bean.getUserHeadUrl(), holder.getView(R.id.iv_head));
            }
        }

    }


    @Override
    public int getItemCount() {
        if (displayLimit == -1) {
            // For example, five praises show three avatars and two praises show two.
            return getData().size() < 3 ? getData().size() : 3;
        } else {
            return displayLimit;
        }
    }
}
