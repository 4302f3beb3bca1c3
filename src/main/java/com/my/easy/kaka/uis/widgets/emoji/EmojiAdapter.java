/*
 * Binds each EmojiBean to an item_emoji cell through BaseQuickAdapter.
 */
package com.my.easy.kaka.uis.widgets.emoji;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {
    public EmojiAdapter(@Nullable List<EmojiBean> data, int emojiSize, int padding) {
        super(R.layout.item_emoji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiBean item) {
        bindEmoji(helper, item);
    }

    protected void bindEmoji(BaseViewHolder helper, EmojiBean item) {
        // An empty emoji string marks the delete key, which gets cleared text and the delete icon.
        // Other items clear that background so a reused cell does not keep the icon.
        if (item.getEmoji().length() == 0) {
            helper.setText(R.id.et_emoji, "");
            helper.setBackgroundRes(R.id.et_emoji, R.mipmap.icon_del);
        }else {
            helper.setBackgroundRes(R.id.et_emoji, 0);
            helper.setText(R.id.et_emoji,item.getEmoji());
        }
    }
}
