/*
 * Binds the views of PersonalInformationActivity's layout to the activity's fields, routes taps on
 * ten views to its single onClick(View), and undoes both in unbind. The constructor looks each
 * view up by id in the source view and fails at once if one is missing. Eight lookups also store
 * the view, cast to ImageView, TextView or LinearLayout, into target fields. The ten clickable
 * views are kept in private fields so unbind can detach their listeners. unbind may run only once,
 * because it clears target last and a second call finds it null.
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

public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each of the ten private View fields holds one clicked view so that unbind can remove its
   * listener; nothing else in this class reads them.
   */
  private View headImgView;

  private View kaNumberView;

  private View preVBackView;

  private View llSignView;

  private View llNichenView;

  private View llSexView;

  private View llCountryView;

  private View llHeadImgView;

  private View okView;

  private View llCodeView;

  @UiThread
  public PersonalInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and puts the description string in
    // the message; the same view fills the headImg field and receives the click handler.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    headImgView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, then
    // forwards to onClick. Every bound view calls the same target method, so onClick must tell
    // views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field-only bindings look up and cast in one call and install no listener.
    target.nichen = Utils.findRequiredViewAsType(source, R.id.nichen, "field 'nichen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ka_number, "field 'ka_number' and method 'onClick'");
    target.ka_number = Utils.castView(view, R.id.ka_number, "field 'ka_number'", TextView.class);
    kaNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'pre_v_back' and method 'onClick'");
    target.pre_v_back = Utils.castView(view, R.id.pre_v_back, "field 'pre_v_back'", LinearLayout.class);
    preVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // From here on the views are bound only for clicks, so no target field receives them.
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onClick'");
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nichen, "method 'onClick'");
    llNichenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'onClick'");
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head_img, "method 'onClick'");
    llHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClick'");
    llCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.headImg = null;
    target.nichen = null;
    target.ka_number = null;
    target.sex = null;
    target.tv_country = null;
    target.sign = null;
    target.pre_v_back = null;
    target.tv_phone = null;

    // Removing each listener drops the anonymous listener, which captured target, so the activity
    // is no longer reachable through these views.
    headImgView.setOnClickListener(null);
    headImgView = null;
    kaNumberView.setOnClickListener(null);
    kaNumberView = null;
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    llNichenView.setOnClickListener(null);
    llNichenView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
    llHeadImgView.setOnClickListener(null);
    llHeadImgView = null;
    okView.setOnClickListener(null);
    okView = null;
    llCodeView.setOnClickListener(null);
    llCodeView = null;

    // Cleared last, so the guard above fires only after a complete unbind.
    this.target = null;
  }
}
