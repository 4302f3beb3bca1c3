package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixdetec.bqmmsdk.bean.Emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The message field that stickers are typed into: a sticker stands in the text as [its text] and is kept in the
 * emoji list, which the send button parses against.
 */
public class BQMMEditView extends EditText {
    private final List<Emoji> emojiList = new ArrayList<>();

    public BQMMEditView(Context context) {
        super(context);
    }

    public BQMMEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFace(Emoji emoji) {
        addEmoji(emoji);
    }

    public void addEmoji(Emoji emoji) {
        emojiList.add(emoji);
        addEmoji("[" + emoji.getEmoText() + "]");
    }

    public void addEmoji(String text) {
        int start = Math.max(getSelectionStart(), 0);
        getText().insert(start, text);
    }

    public List<Emoji> getEmojiList() {
        return emojiList;
    }
}
