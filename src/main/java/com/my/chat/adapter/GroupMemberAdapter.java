/*
 * Renders group members that match a search: each ImFriendEntivity row shows its avatar and the
 * ChatHelper display name, with the adapter's fixed search keyword highlighted. convert hands each
 * bound row to convertMember.
 */
package com.my.chat.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.KeywordHighlighter;

public class GroupMemberAdapter extends BaseQuickAdapter<ImFriendEntivity, BaseViewHolder> {
    private String highlightKeyword;

    public GroupMemberAdapter(String highlightKeyword) {
        super(R.layout.item_group_member);
        this.highlightKeyword = highlightKeyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImFriendEntivity item) {
        convertMember(helper, item);
    }

    protected void convertMember(final BaseViewHolder helper, ImFriendEntivity item) {
        com.yuyh.library.utils.ImageLoaderUtils.loadPortrait(mContext,
                item.getHeadUrl(), helper.getView(R.id.iv_heard));
        TextView tvName = helper.getView(R.id.tv_name);

            // The plain name is set first, and the branch below then replaces it with the
            // highlighted or plain version.
            tvName.setText(ChatHelper.getDisplayName(item));
        KeywordHighlighter keywordHighlighter= new KeywordHighlighter(mContext, ChatHelper.getDisplayName(item), highlightKeyword, R.color.blue).highlight();
        // A null highlighter result falls back to the unstyled display name.
        if (keywordHighlighter != null) {
            tvName.setText(keywordHighlighter.getSpannable());
        } else {
            tvName.setText(ChatHelper.getDisplayName(item));
        }

    }
}
