/*
 * Binds the views of a group chat input layout onto fields of a ChatGroupBaseActivity, or a
 * subclass through T, and clears them again. The constructor looks up each view by id inside the
 * given source view. unbind nulls the same fields so the activity no longer holds them. No click
 * listeners are attached here, so unbind has only fields to reset.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdetec.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.ixdetec.bqmmsdk.widget.BQMMSendButton;
import com.my.easy.kaka.R;
import com.my.easy.kaka.view.CopyEditText;

public class ChatGroupBaseActivity_ViewBinding<T extends ChatGroupBaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatGroupBaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", ImageView.class);
    target.mess_iv = Utils.findRequiredViewAsType(source, R.id.mess_iv, "field 'mess_iv'", ImageView.class);
    target.voiceIv = Utils.findRequiredViewAsType(source, R.id.voice_iv, "field 'voiceIv'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", BQMMSendButton.class);
    target.moreViewPager = Utils.findRequiredViewAsType(source, R.id.moreViewPager, "field 'moreViewPager'", ViewPager.class);
    target.llt_page_indicator = Utils.findRequiredViewAsType(source, R.id.llt_page_indicator, "field 'llt_page_indicator'", LinearLayout.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.mess_et, "field 'mEditTextContent'", CopyEditText.class);
    // activityRootView is looked up without a type check, so it stays a plain View.
    target.activityRootView = Utils.findRequiredView(source, R.id.layout_tongbao_rl, "field 'activityRootView'");
    target.btAudio = Utils.findRequiredViewAsType(source, R.id.bt_audio, "field 'btAudio'", Button.class);
    target.bqmmKeyboard = Utils.findRequiredViewAsType(source, R.id.chat_msg_input_box, "field 'bqmmKeyboard'", BQMMKeyboard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emoji = null;
    target.mess_iv = null;
    target.voiceIv = null;
    target.sendBtn = null;
    target.moreViewPager = null;
    target.llt_page_indicator = null;
    target.mEditTextContent = null;
    target.activityRootView = null;
    target.btAudio = null;
    target.bqmmKeyboard = null;

    this.target = null;
  }
}
