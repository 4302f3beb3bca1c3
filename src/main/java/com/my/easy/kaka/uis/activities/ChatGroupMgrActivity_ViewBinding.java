/*
 * Wires the views of a group management screen to a ChatGroupMgrActivity. Each id under source is
 * looked up, checked against its expected class and stored in a field of the target. Thirteen of
 * those views also get a click listener that forwards to the activity's single onClick(View). The
 * views carrying listeners are also kept in private fields of this binding, so unbind can remove
 * the listeners after the target's fields are nulled. The constructor runs before the activity
 * touches these fields, and unbind may be called once, after which the binding holds nothing.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SwitchViewSuper;

public class ChatGroupMgrActivity_ViewBinding<T extends ChatGroupMgrActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is null after unbind, which makes a second unbind
   * throw.
   */
  protected T target;

  /**
   * Views that received a click listener, kept here so unbind can detach each listener without
   * going through the target's fields.
   */
  private View viewPreVBack;

  private View viewLinearGroupNotice;

  private View viewAdd;

  private View viewGroupEwm;

  private View viewTxtLookUsers;

  private View viewFindAllChatMessage;

  private View viewClearChatMessage;

  private View viewExitGroup;

  private View viewLinearGroupName;

  private View viewLinearGroupNick;

  private View viewDeleteGroup;

  private View viewGroupEvm;

  private View viewGroupLink;

  @UiThread
  public ChatGroupMgrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it holds the raw view while it is cast into the
    // field, saved for unbind and given its listener.
    View view;
    // The description names both the field and the method, so the error for a missing id says the
    // view was needed for both.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    // castView checks the found view against the expected class and throws with this description
    // if it does not match.
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    viewPreVBack = view;
    // Butterknife's DebouncingOnClickListener suppresses rapid repeated clicks and passes the
    // accepted click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view lands in the same onClick, so the activity has to tell them apart
        // by v.getId().
        target.onClick(v);
      }
    });
    // Views without a click handler are found and type-checked in one step.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.groupMember = Utils.findRequiredViewAsType(source, R.id.group_member, "field 'groupMember'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_ewm, "field 'groupEwm' and method 'onClick'");
    target.groupEwm = Utils.castView(view, R.id.group_ewm, "field 'groupEwm'", ImageView.class);
    viewGroupEwm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.groupNick = Utils.findRequiredViewAsType(source, R.id.group_nick, "field 'groupNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_look_users, "field 'txt_look_users' and method 'onClick'");
    target.txt_look_users = Utils.castView(view, R.id.txt_look_users, "field 'txt_look_users'", TextView.class);
    viewTxtLookUsers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two, and button_no_talk and button_yan_zhen below, are typed as SwitchViewSuper, so
    // the activity gets the switch widget directly rather than a plain View.
    target.isNotDisturb = Utils.findRequiredViewAsType(source, R.id.is_not_disturb, "field 'isNotDisturb'", SwitchViewSuper.class);
    target.isTopChat = Utils.findRequiredViewAsType(source, R.id.is_top_chat, "field 'isTopChat'", SwitchViewSuper.class);
    view = Utils.findRequiredView(source, R.id.find_all_chat_message, "field 'findAllChatMessage' and method 'onClick'");
    target.findAllChatMessage = Utils.castView(view, R.id.find_all_chat_message, "field 'findAllChatMessage'", LinearLayout.class);
    viewFindAllChatMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_chat_message, "field 'clearChatMessage' and method 'onClick'");
    target.clearChatMessage = Utils.castView(view, R.id.clear_chat_message, "field 'clearChatMessage'", LinearLayout.class);
    viewClearChatMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_group, "field 'exitGroup' and method 'onClick'");
    target.exitGroup = Utils.castView(view, R.id.exit_group, "field 'exitGroup'", TextView.class);
    viewExitGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_group_name, "field 'linearGroupName' and method 'onClick'");
    target.linearGroupName = Utils.castView(view, R.id.linear_group_name, "field 'linearGroupName'", LinearLayout.class);
    viewLinearGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_group_nick, "field 'linearGroupNick' and method 'onClick'");
    target.linearGroupNick = Utils.castView(view, R.id.linear_group_nick, "field 'linearGroupNick'", RelativeLayout.class);
    viewLinearGroupNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Here the layout id bt_delete and the field name delete_group differ; the field is filled
    // from the bt_delete view.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'delete_group' and method 'onClick'");
    target.delete_group = Utils.castView(view, R.id.bt_delete, "field 'delete_group'", TextView.class);
    viewDeleteGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_no_talk = Utils.findRequiredViewAsType(source, R.id.ll_no_talk, "field 'll_no_talk'", LinearLayout.class);
    target.ll_no_talk_father = Utils.findRequiredViewAsType(source, R.id.ll_no_talk_father, "field 'll_no_talk_father'", LinearLayout.class);
    target.button_no_talk = Utils.findRequiredViewAsType(source, R.id.button_no_talk, "field 'button_no_talk'", SwitchViewSuper.class);
    target.ll_yan_zhen = Utils.findRequiredViewAsType(source, R.id.ll_yan_zhen, "field 'll_yan_zhen'", LinearLayout.class);
    target.button_yan_zhen = Utils.findRequiredViewAsType(source, R.id.button_yan_zhen, "field 'button_yan_zhen'", SwitchViewSuper.class);
    // Likewise the id ll_group_evm is stored in the field mLlGroupEvm.
    view = Utils.findRequiredView(source, R.id.ll_group_evm, "field 'mLlGroupEvm' and method 'onClick'");
    target.mLlGroupEvm = Utils.castView(view, R.id.ll_group_evm, "field 'mLlGroupEvm'", LinearLayout.class);
    viewGroupEvm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_link, "field 'group_link' and method 'onClick'");
    target.group_link = Utils.castView(view, R.id.group_link, "field 'group_link'", TextView.class);
    viewGroupLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // linear_group_notice is the last clickable view; its listener is saved as
    // viewLinearGroupNotice and removed last in unbind.
    view = Utils.findRequiredView(source, R.id.linear_group_notice, "field 'linear_group_notice' and method 'onClick'");
    target.linear_group_notice = Utils.castView(view, R.id.linear_group_notice, "field 'linear_group_notice'", LinearLayout.class);
    viewLinearGroupNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_account = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rl_account'", RelativeLayout.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.group_notice = Utils.findRequiredViewAsType(source, R.id.group_notice, "field 'group_notice'", TextView.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
    target.tv_no_set = Utils.findRequiredViewAsType(source, R.id.tv_no_set, "field 'tv_no_set'", TextView.class);
    // progressBarView is found without a type check and stays a plain View.
    target.progressBarView = Utils.findRequiredView(source, R.id.progressBar_view, "field 'progressBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here with a clear message instead of failing later on a null
    // listener holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields does not detach any listener, because the listeners are set on the
    // views themselves.
    target.preVBack = null;
    target.tv_tips = null;
    target.preTvTitle = null;
    target.right = null;
    target.groupMember = null;
    target.add = null;
    target.groupName = null;
    target.groupEwm = null;
    target.groupNick = null;
    target.txt_look_users = null;
    target.isNotDisturb = null;
    target.isTopChat = null;
    target.findAllChatMessage = null;
    target.clearChatMessage = null;
    target.exitGroup = null;
    target.linearGroupName = null;
    target.linearGroupNick = null;
    target.delete_group = null;
    target.ll_no_talk = null;
    target.ll_no_talk_father = null;
    target.button_no_talk = null;
    target.ll_yan_zhen = null;
    target.button_yan_zhen = null;
    target.mLlGroupEvm = null;
    target.group_link = null;
    target.linear_group_notice = null;
    target.rl_account = null;
    target.tv_account = null;
    target.group_notice = null;
    target.img_arrow = null;
    target.tv_no_set = null;
    target.progressBarView = null;

    // Each listener is removed through the saved view reference, which is still set even though
    // the target's matching field was nulled above; this stops the views from calling back into
    // the activity.
    viewPreVBack.setOnClickListener(null);
    viewPreVBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewGroupEwm.setOnClickListener(null);
    viewGroupEwm = null;
    viewTxtLookUsers.setOnClickListener(null);
    viewTxtLookUsers = null;
    viewFindAllChatMessage.setOnClickListener(null);
    viewFindAllChatMessage = null;
    viewClearChatMessage.setOnClickListener(null);
    viewClearChatMessage = null;
    viewExitGroup.setOnClickListener(null);
    viewExitGroup = null;
    viewLinearGroupName.setOnClickListener(null);
    viewLinearGroupName = null;
    viewLinearGroupNick.setOnClickListener(null);
    viewLinearGroupNick = null;
    viewDeleteGroup.setOnClickListener(null);
    viewDeleteGroup = null;
    viewGroupEvm.setOnClickListener(null);
    viewGroupEvm = null;
    viewGroupLink.setOnClickListener(null);
    viewGroupLink = null;
    viewLinearGroupNotice.setOnClickListener(null);
    viewLinearGroupNotice = null;

    // Clearing target last makes any later unbind fail at the check above.
    this.target = null;
  }
}
