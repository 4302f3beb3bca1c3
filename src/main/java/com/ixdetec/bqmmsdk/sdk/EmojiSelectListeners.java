package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;

/**
 * Groups the callback that receives one emoji chosen by the user.
 */
public class EmojiSelectListeners {
    public interface OnEmojiSelectListener {
        void onSelect(Emoji e);
    }
}
