package com.ixdetec.bqmmsdk.sdk;

import android.view.KeyEvent;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.resourceutil.BQMMConstant;
import com.ixdetec.bqmmsdk.ui.keyboard.KeyboardEmojiListener;
import com.ixdetec.bqmmsdk.widget.BQMMEditView;
import com.ixdetec.sop.api.client.core.event.report.EmoticonReporter;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes keyboard events into the current edit view or, in the instant-messaging edit type,
 * straight to the host's send listener. A chosen face is either sent at once and reported as a
 * "send" event, or inserted into the draft, depending on BQMMConstant.BQMM_EDITTYPE. Each handler
 * reads bqmm.getEditView() anew and does nothing when it is null.
 */
class BQMMEditListener implements KeyboardEmojiListener {
  final BQMM bqmm;

  BQMMEditListener(BQMM bqmm) {
    this.bqmm = bqmm;
  }

  @Override
  public void onFaceSelected(Emoji e) {
    // In "bqmm_im" mode a face is sent immediately instead of being inserted, and nothing at all
    // happens if no send listener is set.
    if (BQMMConstant.BQMM_EDITTYPE.equals("bqmm_im")) {
      if (bqmm.sendMessageListener != null) {
        bqmm.sendMessageListener.onSendFace(e);
        // The emoji's guid, code, text and package id are copied into a one-element list so the
        // usage report names exactly the face that was sent.
        List<Emoticon> entityList = new ArrayList<Emoticon>();
        Emoticon entity = new Emoticon();
        entity.setGuid(e.getGuid());
        entity.setEmoCode(e.getEmoCode());
        entity.setEmoText(e.getEmoText());
        entity.setPackage_id(e.getPackageId());
        entityList.add(entity);
        if (entityList.size() > 0) {
          EmoticonReporter.report("send", entityList);
        }
      }
    } else if (BQMMConstant.BQMM_EDITTYPE.equals("bqmm_cm")) {
       final BQMMEditView editView = bqmm.getEditView();
        if (editView != null) {
          editView.addFace(e);
        }
      }
  }

  @Override
  public void onDeletePressed() {
    BQMMEditView editView = bqmm.getEditView();
    if (editView != null) {
      // A synthetic Delete key-down lets the edit view remove content through its normal key
      // handling.
      editView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
  }

  @Override
  public void onEmojiInserted(Emoji e) {
    BQMMEditView editView = bqmm.getEditView();
    if (editView != null) {
      editView.addEmoji(e);
    }
  }

  @Override
  public void onTextEmojiInserted(String text) {
    BQMMEditView editView = bqmm.getEditView();
    if (editView != null) {
      editView.addEmoji(text);
    }
  }
}
