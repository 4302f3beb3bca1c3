package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;

import java.util.List;

/**
 * Receives either the list of emoji on success or the cause of the failure.
 */
public interface EmojiListCallback {
    void onSuccess(List<Emoji> data);
    void onError(Throwable throwable);
}
