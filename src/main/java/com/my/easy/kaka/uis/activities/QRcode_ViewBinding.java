/*
 * Connects QRcode's fields and click handler to a layout. The constructor looks up each required
 * view by id in source and assigns it to the matching field. It also attaches debounced click
 * listeners to text_update_money and ll_right, and both listeners call onViewClicked. unbind
 * reverses this by nulling the fields and listeners, and it throws if it is called again.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class QRcode_ViewBinding<T extends QRcode> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener, because ll_right has no matching field on the target.
   */
  private View viewLlRight;

  private View viewTextUpdateMoney;

  @UiThread
  public QRcode_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes findRequiredViewAsType throw, with the quoted
    // field description in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.mQRcode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQRcode'", ImageView.class);
    target.centerImg = Utils.findRequiredViewAsType(source, R.id.center_img, "field 'centerImg'", ImageView.class);
    target.top_image = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'top_image'", ImageView.class);
    target.textDetails = Utils.findRequiredViewAsType(source, R.id.text_details, "field 'textDetails'", TextView.class);
    target.text_qr_code = Utils.findRequiredViewAsType(source, R.id.text_qr_code, "field 'text_qr_code'", TextView.class);
    // text_update_money is both a field and a click target, so it is found once as a View, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.text_update_money, "field 'text_update_money' and method 'onViewClicked'");
    target.text_update_money = Utils.castView(view, R.id.text_update_money, "field 'text_update_money'", TextView.class);
    viewTextUpdateMoney = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pre_tv_title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'pre_tv_title'", TextView.class);
    target.activity_qrcode = Utils.findRequiredViewAsType(source, R.id.activity_qrcode, "field 'activity_qrcode'", LinearLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_kaka = Utils.findRequiredViewAsType(source, R.id.tv_kaka, "field 'tv_kaka'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
    viewLlRight = view;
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
    // A second call finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.right = null;
    target.rl_title = null;
    target.mQRcode = null;
    target.centerImg = null;
    target.top_image = null;
    target.textDetails = null;
    target.text_qr_code = null;
    target.text_update_money = null;
    target.pre_tv_title = null;
    target.activity_qrcode = null;
    target.ll_view = null;
    target.ll_all = null;
    target.tv_name = null;
    target.tv_kaka = null;

    // Clearing the listeners stops these views from keeping the target reachable through the
    // anonymous listener classes.
    viewTextUpdateMoney.setOnClickListener(null);
    viewTextUpdateMoney = null;
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;

    this.target = null;
  }
}
