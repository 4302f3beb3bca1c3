/*
 * Builds one plain text key per sticker in a four-column grid. Each key's tap forwards that
 * sticker to the KeyboardEmojiListener that BQMM installs through setKeyboardEmojiListener. The
 * GIF tab listener is only stored here.
 */
package com.ixdetec.bqmmsdk.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.Emoji;

import java.util.List;

/**
 * The sticker keyboard: a grid of the stored stickers; a tap hands the sticker to the keyboard listener.
 */
public class BQMMKeyboard extends GridLayout {
    private KeyboardEmojiListener emojiListener;
    private IGifButtonClickListener gifButtonClickListener;

    public BQMMKeyboard(Context context) {
        this(context, null);
    }

    public BQMMKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four keys per row, so for example ten stickers fill two full rows and two keys of a
        // third row.
        setColumnCount(4);
    }

    public void setKeyboardEmojiListener(KeyboardEmojiListener listener) {
        emojiListener = listener;
    }

    public void setGifButtonClickListener(IGifButtonClickListener listener) {
        gifButtonClickListener = listener;
    }

    /** Shows one key per sticker, labelled with its text. */
    public void showEmojis(List<Emoji> emojis) {
        // Clearing the grid first makes every call replace the keys instead of adding to them,
        // since BQMM.load calls this on each load.
        removeAllViews();
        for (final Emoji emoji : emojis) {
            TextView key = new TextView(getContext());
            key.setText(emoji.getEmoText());
            key.setPadding(16, 16, 16, 16);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap made before a listener is set is dropped.
                    if (emojiListener != null) {
                        emojiListener.onFaceSelected(emoji);
                    }
                }
            });
            addView(key);
        }
    }
}
