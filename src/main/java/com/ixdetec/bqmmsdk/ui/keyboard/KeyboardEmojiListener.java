package com.ixdetec.bqmmsdk.ui.keyboard;

import com.ixdetec.bqmmsdk.bean.Emoji;

/**
 * What the sticker keyboard reports: a big face chosen, delete pressed, a small emoji or a text emoji inserted.
 */
public interface KeyboardEmojiListener {
    void onFaceSelected(Emoji e);

    void onDeletePressed();

    void onEmojiInserted(Emoji e);

    void onTextEmojiInserted(String text);
}
