/*
 * Binds MenuBean.InfoBean items to item_otc_menu rows: BaseQuickAdapter calls convert for each row
 * it binds, and convert hands off to convertMenu. convertMenu loads the item's icon into img_menu
 * through ImageLoaderUtils and sets its title on tv_menu, and subclasses can override it.
 */
package com.my.otc.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.otc.bean.MenuBean;
import com.yuyh.library.utils.ImageLoaderUtils;

public class OtcMenuAdapter extends BaseQuickAdapter<MenuBean.InfoBean, BaseViewHolder> {
    public OtcMenuAdapter() {
        super(R.layout.item_otc_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean.InfoBean item) {
        convertMenu(helper,item);
    }

    protected void convertMenu(BaseViewHolder helper, MenuBean.InfoBean item){

        ImageLoaderUtils.loadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.img_menu));
        helper.setText(R.id.tv_menu,item.getTitle());

    }
}
