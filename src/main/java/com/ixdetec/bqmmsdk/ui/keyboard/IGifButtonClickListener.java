package com.ixdetec.bqmmsdk.ui.keyboard;

/**
 * Told when the user taps the GIF tab of the sticker keyboard.
 */
public interface IGifButtonClickListener {
    void didClickGifTab();
}
