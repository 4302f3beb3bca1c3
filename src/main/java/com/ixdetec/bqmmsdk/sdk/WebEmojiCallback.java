package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.WebEmoji;

import java.util.List;

/**
 * Receives the web emoji list on success, and no error path is defined.
 */
public interface WebEmojiCallback {
    void onSuccess(List<WebEmoji> data);
}
