package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;

import java.util.List;

/**
 * Callback for fetching several emojis by a list of emoCodes in one request.
 */
public interface IFetchEmojisByCodeListCallback {
  /**
   * Callback on success with a list of emojis.
   * @param emoji The emojis fetched according to the given emoCodes.
   */
  void onSuccess(List<Emoji> emoji);

  /**
   * Callback on exception thrown.
   * @param t The throwable.
   */
  void onError(Throwable t);
}
