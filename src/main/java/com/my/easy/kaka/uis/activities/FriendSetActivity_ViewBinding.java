/*
 * Connects FriendSetActivity's annotated fields to the views of its layout and routes clicks on
 * five of them to the activity's onClick. The constructor looks up each id in the source view and
 * writes the result into the target. unbind reverses this by clearing those fields and detaching
 * the click listeners, and can succeed only once per binding.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SwitchViewSuper;

public class FriendSetActivity_ViewBinding<T extends FriendSetActivity> implements Unbinder {
  /**
   * Held until unbind so it can clear the target's fields; null afterwards marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * The five clickable views are kept in their own fields so unbind can remove their listeners
   * after the target's fields are already null.
   */
  private View viewPreVBack;

  private View viewRlBlackList;

  private View viewRlComplain;

  private View viewDeleteFriend;

  private View viewSetRemarks;

  @UiThread
  public FriendSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // absent from source; castView throws when the view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    viewPreVBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then hands the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and no listener reference is
    // kept for them.
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.isNoSeeHisCircle = Utils.findRequiredViewAsType(source, R.id.is_see_his_circle, "field 'isNoSeeHisCircle'", SwitchViewSuper.class);
    target.isNoSeeMyCircle = Utils.findRequiredViewAsType(source, R.id.is_see_my_circle, "field 'isNoSeeMyCircle'", SwitchViewSuper.class);
    view = Utils.findRequiredView(source, R.id.rl_black_list, "field 'rlBlackList' and method 'onClick'");
    target.rlBlackList = Utils.castView(view, R.id.rl_black_list, "field 'rlBlackList'", RelativeLayout.class);
    viewRlBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_complain, "field 'rlComplain' and method 'onClick'");
    target.rlComplain = Utils.castView(view, R.id.rl_complain, "field 'rlComplain'", RelativeLayout.class);
    viewRlComplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_friend, "field 'deleteFriend' and method 'onClick'");
    target.deleteFriend = Utils.castView(view, R.id.delete_friend, "field 'deleteFriend'", Button.class);
    viewDeleteFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_remarks, "field 'set_remarks' and method 'onClick'");
    target.set_remarks = Utils.castView(view, R.id.set_remarks, "field 'set_remarks'", TextView.class);
    viewSetRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remark_name = Utils.findRequiredViewAsType(source, R.id.remark_name, "field 'remark_name'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    target.names = Utils.findRequiredViewAsType(source, R.id.name, "field 'names'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.edittext = null;
    target.right = null;
    target.ok = null;
    target.isNoSeeHisCircle = null;
    target.isNoSeeMyCircle = null;
    target.rlBlackList = null;
    target.rlComplain = null;
    target.deleteFriend = null;
    target.set_remarks = null;
    target.remark_name = null;
    target.img = null;
    target.img_sex = null;
    target.remark = null;
    target.tvID = null;
    target.names = null;

    // Detaching the listeners keeps later clicks from calling onClick on an activity whose view
    // fields are now null.
    viewPreVBack.setOnClickListener(null);
    viewPreVBack = null;
    viewRlBlackList.setOnClickListener(null);
    viewRlBlackList = null;
    viewRlComplain.setOnClickListener(null);
    viewRlComplain = null;
    viewDeleteFriend.setOnClickListener(null);
    viewDeleteFriend = null;
    viewSetRemarks.setOnClickListener(null);
    viewSetRemarks = null;

    this.target = null;
  }
}
