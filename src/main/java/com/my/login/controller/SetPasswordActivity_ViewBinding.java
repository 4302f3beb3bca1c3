/*
 * Connects SetPasswordActivity's annotated fields and click handler to the views of its layout,
 * and detaches them again. The constructor looks up each view by id and casts it into the matching
 * field. It gives the four clickable views a debouncing listener that calls target.onClick. Those
 * four views are also kept here so unbind can clear their listeners after nulling the activity's
 * fields.
 */
package com.my.login.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class SetPasswordActivity_ViewBinding<T extends SetPasswordActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The clickable views are held only so unbind can detach their listeners.
   */
  private View backView;
  private View ivVisible1View;
  private View ivVisible2View;
  private View completeView;

  @UiThread
  public SetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);
    // findRequiredView raises an error built from this description when the id is missing from
    // source.
    View view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'pre_v_back' and method 'onClick'");
    target.pre_v_back = Utils.castView(view, R.id.pre_v_back, "field 'pre_v_back'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener filters rapid repeat clicks. All four listeners call the same
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The password fields take no clicks, so they are found and cast by type in one step.
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivVisible1, "field 'ivVisible1' and method 'onClick'");
    target.ivVisible1 = Utils.castView(view, R.id.ivVisible1, "field 'ivVisible1'", ImageView.class);
    ivVisible1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.confirmPwd = Utils.findRequiredViewAsType(source, R.id.confirmPwd, "field 'confirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivVisible2, "field 'ivVisible2' and method 'onClick'");
    target.ivVisible2 = Utils.castView(view, R.id.ivVisible2, "field 'ivVisible2'", ImageView.class);
    ivVisible2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = (T) this.target;

    super.unbind();

    // The fields are nulled so the activity stops holding views after unbinding; any later use of
    // them throws NullPointerException.
    target.pre_v_back = null;
    target.pwd = null;
    target.ivVisible1 = null;
    target.confirmPwd = null;
    target.ivVisible2 = null;
    target.tvErrorTips = null;
    target.complete = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    ivVisible1View.setOnClickListener(null);
    ivVisible1View = null;
    ivVisible2View.setOnClickListener(null);
    ivVisible2View = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
