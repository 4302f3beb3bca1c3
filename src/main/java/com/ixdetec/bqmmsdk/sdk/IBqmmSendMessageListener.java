package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;

import java.util.List;

/**
 * This class aims at receiving events when the user click the send button.
 *
 * @see BQMM
 */
public interface IBqmmSendMessageListener {
  /**
   * Invoked when the send button is clicked.
   * @param current The list of messages of which the send button was clicked, which can consists
   *                of a {@link String} or an {@link Emoji}.
   */
  void onSendMixedMessage(List<Object> current, boolean other);

  /**
   * Invoked when a face was clicked.
   * @param e The clicked face.
   */
  void onSendFace(Emoji e);
}
