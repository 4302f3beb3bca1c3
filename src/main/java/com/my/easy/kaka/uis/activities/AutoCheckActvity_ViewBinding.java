/*
 * Binds the real-name verification screen's views to the fields of an AutoCheckActvity and sends
 * five of its views' clicks to onViewClicked. The constructor looks up each view in the source
 * view by id, casts it to the field's type and assigns it. The back, country, country-code,
 * get-code and submit views also get a debouncing click listener. unbind nulls all thirteen
 * fields, removes the five listeners and clears the target, so a second call throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class AutoCheckActvity_ViewBinding<T extends AutoCheckActvity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View preVBackView;

  private View countryView;

  private View countryCodeView;

  private View getSignView;

  private View docheckView;

  @UiThread
  public AutoCheckActvity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every clickable view here calls the same onViewClicked, which branches on the view id. A new
    // clickable view needs both a listener here and a case in that switch.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    preVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only looked up and assigned. Each lookup throws if the id is missing from
    // the layout or the view is of the wrong type.
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    view = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onViewClicked'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", TextView.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = Utils.castView(view, R.id.country_code, "field 'countryCode'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_sign, "field 'getSign' and method 'onViewClicked'");
    target.getSign = Utils.castView(view, R.id.get_sign, "field 'getSign'", TextView.class);
    getSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    target.usernameEd = Utils.findRequiredViewAsType(source, R.id.username_ed, "field 'usernameEd'", EditText.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.docheck, "field 'docheck' and method 'onViewClicked'");
    target.docheck = Utils.castView(view, R.id.docheck, "field 'docheck'", Button.class);
    docheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.edittext = null;
    target.right = null;
    target.ok = null;
    target.country = null;
    target.countryCode = null;
    target.phoneNumber = null;
    target.getSign = null;
    target.authCode = null;
    target.usernameEd = null;
    target.idcard = null;
    target.docheck = null;

    // Removing each listener drops its reference to the target before the view reference is
    // dropped.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    getSignView.setOnClickListener(null);
    getSignView = null;
    docheckView.setOnClickListener(null);
    docheckView = null;

    this.target = null;
  }
}
