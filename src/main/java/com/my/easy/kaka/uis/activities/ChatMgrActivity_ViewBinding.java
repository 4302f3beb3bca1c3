/*
 * Connects ChatMgrActivity's fields to views in the given layout and routes taps on five of them
 * to its onClick. The constructor looks each view up by id and casts it to the field's type. For
 * clickable views it installs a debouncing listener that ignores rapid repeat taps, and it keeps
 * those five views so unbind can detach their listeners. unbind nulls every bound field and
 * listener and then drops the target, and it may run only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SwitchViewSuper;

public class ChatMgrActivity_ViewBinding<T extends ChatMgrActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a repeat call is detected.
   */
  protected T target;

  /**
   * This field and the next four hold the clickable views only so that unbind can clear their
   * listeners.
   */
  private View preBackView;

  private View headImageView;

  private View createGroupView;

  private View clearChatView;

  private View findAllChatView;

  @UiThread
  public ChatMgrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // missing view shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'pre_v_back' and method 'onClick'");
    target.pre_v_back = Utils.castView(view, R.id.pre_v_back, "field 'pre_v_back'", LinearLayout.class);
    preBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_image, "field 'head_image' and method 'onClick'");
    target.head_image = Utils.castView(view, R.id.head_image, "field 'head_image'", ImageView.class);
    headImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_group, "field 'create_group' and method 'onClick'");
    target.create_group = Utils.castView(view, R.id.create_group, "field 'create_group'", ImageView.class);
    createGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_chat_message, "field 'clearChatMessage' and method 'onClick'");
    target.clearChatMessage = Utils.castView(view, R.id.clear_chat_message, "field 'clearChatMessage'", LinearLayout.class);
    clearChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two switches get no listener here; the activity's initView gives them their toggle
    // listeners.
    target.isNotDisturb = Utils.findRequiredViewAsType(source, R.id.is_not_disturb, "field 'isNotDisturb'", SwitchViewSuper.class);
    target.isTopChat = Utils.findRequiredViewAsType(source, R.id.is_top_chat, "field 'isTopChat'", SwitchViewSuper.class);
    view = Utils.findRequiredView(source, R.id.find_all_chat_message, "field 'find_all_chat_message' and method 'onClick'");
    target.find_all_chat_message = Utils.castView(view, R.id.find_all_chat_message, "field 'find_all_chat_message'", LinearLayout.class);
    findAllChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chat_name = Utils.findRequiredViewAsType(source, R.id.chat_name, "field 'chat_name'", TextView.class);
    // progressBarView is declared as a plain View, so no cast is needed.
    target.progressBarView = Utils.findRequiredView(source, R.id.progressBar_view, "field 'progressBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pre_v_back = null;
    target.head_image = null;
    target.create_group = null;
    target.clearChatMessage = null;
    target.isNotDisturb = null;
    target.isTopChat = null;
    target.find_all_chat_message = null;
    target.chat_name = null;
    target.progressBarView = null;

    // Removing the listeners from the kept views means those views no longer reference the
    // activity through the anonymous listener classes.
    preBackView.setOnClickListener(null);
    preBackView = null;
    headImageView.setOnClickListener(null);
    headImageView = null;
    createGroupView.setOnClickListener(null);
    createGroupView = null;
    clearChatView.setOnClickListener(null);
    clearChatView = null;
    findAllChatView.setOnClickListener(null);
    findAllChatView = null;

    this.target = null;
  }
}
