package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;

/**
 * Callback for fetching single emoji.
 *
 * @see BQMM
 */

public interface IFetchEmojiByCodeCallback {
  /**
   * Callback on success with a single emoji.
   * @param emoji The emoji fetched according to the given emoCode.
   */
  void onSuccess(Emoji emoji);

  /**
   * Callback on exception thrown.
   * @param t The throwable.
   */
  void onError(Throwable t);
}
