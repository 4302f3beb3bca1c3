/*
 * Binds a SetGroupNameActivity's views to its fields and sends clicks on the back bar and the ok
 * button to its onViewClicked method. The constructor finds each view by id in source, casts it
 * and stores it on target, keeping the two clickable views for later. unbind clears the fields and
 * removes both listeners.
 */
package com.my.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.InPutEditText;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class SetGroupNameActivity_ViewBinding<T extends SetGroupNameActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the listeners it sets.
   */
  private View preVBackView;

  private View okView;

  @UiThread
  public SetGroupNameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    preVBackView = view;
    // Both the back bar and ok forward to one onViewClicked, which has to tell them apart by the
    // view passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws when ed_group is absent or is not an InPutEditText.
    target.edGroup = Utils.findRequiredViewAsType(source, R.id.ed_group, "field 'edGroup'", InPutEditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taken before super.unbind so the fields can still be cleared through it.
    SetGroupNameActivity target = this.target;
    super.unbind();

    target.preTvTitle = null;
    target.preVBack = null;
    target.ok = null;
    target.edGroup = null;
    target.tvNum = null;

    preVBackView.setOnClickListener(null);
    preVBackView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
