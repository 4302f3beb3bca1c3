/*
 * Renders rows of a searched chat history: each ImMessage gets a portrait, the sender name, the
 * message text with the search keyword highlighted, and a formatted send time. BaseQuickAdapter
 * calls convert for every bound row, which hands off to convertMessage, and the keyword stays the
 * same for the whole adapter instance.
 */
package com.my.chat.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.uis.adapters.ChatRecyclerAdapter;
import com.my.easy.kaka.utils.KeywordHighlighter;

public class ChatHistoryAdapter extends BaseQuickAdapter<ImMessage, BaseViewHolder> {
    private String highlightKeyword;

    public ChatHistoryAdapter(String highlightKeyword) {
        super(R.layout.item_chat_history);
        this.highlightKeyword = highlightKeyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImMessage item) {

        convertMessage(helper, item);
    }

    protected void convertMessage(final BaseViewHolder helper, ImMessage data) {
        String iconUrl= data.getImageIconUrl();
        com.yuyh.library.utils.ImageLoaderUtils.loadPortrait(mContext,
                iconUrl,helper.getView(R.id.img_head));
        helper.setText(R.id.tv_name,data.getFromname());
        TextView tvContent = helper.getView(R.id.tv_content);
        Gson gson= new Gson();
        // The stored content is JSON, and it is parsed as MsgEntity to pull out the plain text
        // shown in the row.
        MsgEntity  msgEntity=gson.fromJson(data.getContent(), MsgEntity.class);
        String ms=msgEntity.getMsgString();
        KeywordHighlighter keywordHighlighter= new KeywordHighlighter(mContext, ms, highlightKeyword, R.color.blue).highlight();
        // highlight() may return null, and then the raw text is shown without spans.
        if (keywordHighlighter != null) {
            tvContent.setText(keywordHighlighter.getSpannable());
        } else {
            tvContent.setText(ms);
        }
        // The numeric send time is turned into a string because formatChatTime takes a string.
        helper.setText(R.id.time, ChatRecyclerAdapter.formatChatTime(data.getSendTime()+"",null));

    }
}
