/*
 * Connects an AffirmReceiveTransferActivity to its layout. The constructor finds each view by id,
 * assigns it to the matching field, and wires the confirm view to the activity's onClick; unbind
 * undoes each of these steps. The constructor must run before the activity touches those fields,
 * and unbind works only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class AffirmReceiveTransferActivity_ViewBinding<T extends AffirmReceiveTransferActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View receiveClickView;

  @UiThread
  public AffirmReceiveTransferActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the message names the quoted field.
    target.stateTitle = Utils.findRequiredViewAsType(source, R.id.state_title, "field 'stateTitle'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.affirm_receive, "field 'receive' and method 'onClick'");
    target.receive = Utils.castView(view, R.id.affirm_receive, "field 'receive'", TextView.class);
    receiveClickView = view;
    // The debouncing listener ignores rapid repeated taps, so one quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stateHintReceiveNo = Utils.findRequiredViewAsType(source, R.id.state_hint_receive_no, "field 'stateHintReceiveNo'", TextView.class);
    target.stateHintReceived = Utils.findRequiredViewAsType(source, R.id.state_hint_received, "field 'stateHintReceived'", TextView.class);
    target.transferTime = Utils.findRequiredViewAsType(source, R.id.transfer_time, "field 'transferTime'", TextView.class);
    target.receiveTime = Utils.findRequiredViewAsType(source, R.id.receive_time, "field 'receiveTime'", TextView.class);
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'stateImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateTitle = null;
    target.money = null;
    target.receive = null;
    target.stateHintReceiveNo = null;
    target.stateHintReceived = null;
    target.transferTime = null;
    target.receiveTime = null;
    target.stateImg = null;

    // Removing the listener stops the view from calling back into an activity that is being torn
    // down.
    receiveClickView.setOnClickListener(null);
    receiveClickView = null;

    this.target = null;
  }
}
