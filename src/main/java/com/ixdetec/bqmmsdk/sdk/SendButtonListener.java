package com.ixdetec.bqmmsdk.sdk;

import android.annotation.SuppressLint;
import android.view.View;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.resourceutil.BQMMConstant;
import com.ixdetec.bqmmsdk.sdk.analytics.ClickEventReporter;
import com.ixdetec.bqmmsdk.widget.BQMMEditView;

import java.util.List;

/**
 * On a send click, turns the edit view's text into a list of text pieces and emoji, passes it to
 * BQMM.sendParsedMessage and reports a click event. The emoji candidates depend on the edit type:
 * the isEmoji subset in "bqmm_im" mode and every stored emoji otherwise.
 */
class SendButtonListener implements View.OnClickListener {
  final BQMM bqmm;

  SendButtonListener(BQMM bqmm) {
    this.bqmm = bqmm;
  }

  @SuppressLint("NewApi")
  @Override
  public void onClick(View sender) {
    BQMMEditView editView = bqmm.getEditView();
    if (editView != null) {
      String text = editView.getText().toString();
      // Empty text sends nothing and reports no click.
      if (text.isEmpty()) return;

      List<Emoji> emojis;
      if (BQMMConstant.BQMM_EDITTYPE.equals("bqmm_im")) {
        emojis = EmojiDatabase.getInstance().getEmojis();
      } else {
        emojis = EmojiDatabase.getInstance().getAllEmojis();
      }

      List<Object> parsed = bqmm.getMessageParser().parse(text, emojis);
      BQMM.sendParsedMessage(bqmm, parsed);
      // Unless the host clears the view itself, both the text and the view's emoji list are
      // cleared, so the next message starts empty.
      if (!BQMM.isManualClearBQMMEditView()) {
        editView.setText("");
        editView.getEmojiList().clear();
      }
      ClickEventReporter.report(ClickEventReporter.eventType.clickSendButton.toString());
    }
  }
}
