/*
 * Binds ChatlistActivity's chat-screen views. The superclass constructor binds whatever the base
 * activity declares. This constructor then fills the header, chat list, input bar, voice button,
 * emoji and extra panels, offline banner and counters by id. Only the back view and the right-hand
 * header icon get debouncing click listeners, and both forward to onViewClicked. unbind lets the
 * superclass unbind first, then clears each field set here and detaches the two listeners through
 * the views it kept.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.emoji.RecordButton;
import com.my.easy.kaka.uis.widgets.emoji.StateButton;
import com.my.easy.kaka.widgets.MsgEditText;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class ChatlistActivity_ViewBinding<T extends ChatlistActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The back and right header views are kept only so unbind can remove their listeners.
   */
  private View preBackView;

  private View rightView;

  @UiThread
  public ChatlistActivity_ViewBinding(final T target, View source) {
    // Base bindings run first, so inherited fields are set before the chat-specific ones.
    super(target, source);

    View view;
    // Both clickable views call the same onViewClicked, which receives the tapped view as its
    // argument.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    preBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups are display-only: each view must exist in the layout and match the
    // declared type, or binding stops with the quoted field description.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.voiceIv = Utils.findRequiredViewAsType(source, R.id.voice_iv, "field 'voiceIv'", ImageView.class);
    // btAudio, sendBtn and messEt use app-specific widget classes, so the cast checks the found
    // view against those classes.
    target.btAudio = Utils.findRequiredViewAsType(source, R.id.bt_audio, "field 'btAudio'", RecordButton.class);
    target.messEt = Utils.findRequiredViewAsType(source, R.id.mess_et, "field 'messEt'", MsgEditText.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", ImageView.class);
    target.messIv = Utils.findRequiredViewAsType(source, R.id.mess_iv, "field 'messIv'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", StateButton.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.moreViewPager = Utils.findRequiredViewAsType(source, R.id.moreViewPager, "field 'moreViewPager'", ViewPager.class);
    target.pulltolist = Utils.findRequiredViewAsType(source, R.id.pulltolist, "field 'pulltolist'", ListView.class);
    target.layoutTongbaoRl = Utils.findRequiredViewAsType(source, R.id.layout_tongbao_rl, "field 'layoutTongbaoRl'", LinearLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.rl_offline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rl_offline'", RelativeLayout.class);
    target.tv_nums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tv_nums'", TextView.class);
    target.chat_loading = Utils.findRequiredViewAsType(source, R.id.chat_loading, "field 'chat_loading'", ImageView.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.rlEmotion, "field 'mLlEmotion'", LinearLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, and all later clearing goes
    // through that local rather than the inherited field.
    T target = this.target;

    super.unbind();
    target.preVBack = null;
    target.tv_tips = null;
    target.preTvTitle = null;
    target.right = null;
    target.ok = null;
    target.voiceIv = null;
    target.btAudio = null;
    target.messEt = null;
    target.emoji = null;
    target.messIv = null;
    target.sendBtn = null;
    target.ll_bottom = null;
    target.moreViewPager = null;
    target.pulltolist = null;
    target.layoutTongbaoRl = null;
    target.springView = null;
    target.rl_offline = null;
    target.tv_nums = null;
    target.chat_loading = null;
    target.iv_msg = null;
    target.mRlBottomLayout = null;
    target.mLlEmotion = null;
    target.mLlAdd = null;

    // Detaching the two listeners releases the activity references held by the anonymous listener
    // classes.
    preBackView.setOnClickListener(null);
    preBackView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
