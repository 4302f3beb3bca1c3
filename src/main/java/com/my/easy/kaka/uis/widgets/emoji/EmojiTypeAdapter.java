/*
 * Shows the emoji category tabs. Each cell loads its category icon through ImageLoaderUtils and
 * gets a light gray background when its category is flagged selected, or a transparent one
 * otherwise. setSelectedPosition moves that flag and redraws the list.
 */
package com.my.easy.kaka.uis.widgets.emoji;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.NetworkUtils;

import java.util.List;

public class EmojiTypeAdapter extends BaseQuickAdapter<EmojiCategory, BaseViewHolder> {

    public EmojiTypeAdapter() {
        super(R.layout.item_emoji_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiCategory item) {
        bindType(helper, item);
    }

    protected void bindType(BaseViewHolder helper, EmojiCategory item) {
        ImageView imageView = helper.getView(R.id.ivEmojiType);
        LinearLayout ll_type = helper.getView(R.id.ll_type);
        NetworkUtils.getNetworkType(mContext).toString();
        ImageLoaderUtils.loadImage(mContext, item.getIconRes(), imageView);
        if (item.isSelect()) {
            ll_type.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray_17));
        } else {
            ll_type.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Sets the flag on exactly the item at position and clears it on all others, so an
     * out-of-range position leaves none selected. notifyDataSetChanged then rebinds every cell to
     * show the change.
     */
    public void setSelectedPosition(int position) {
        List<EmojiCategory> data = getData();
        for (int i = 0; i < data.size(); i++) {
            EmojiCategory emojiCategory = data.get(i);
            if (position == i) {
                emojiCategory.setSelect(true);
            } else {
                emojiCategory.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}
