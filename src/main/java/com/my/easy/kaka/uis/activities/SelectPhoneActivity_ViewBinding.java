/*
 * Binds the phone picker's views and clicks. The constructor looks up each required view in source
 * and assigns it to the activity's field. Clicks on ok, btn_invit and llCoverUp are routed to
 * target.click through debouncing listeners. unbind reverses this and throws if called a second
 * time.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SlideView;

public class SelectPhoneActivity_ViewBinding<T extends SelectPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewOk;

  private View viewBtnInvit;

  private View viewLlCoverUp;

  @UiThread
  public SelectPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSlideview = Utils.findRequiredViewAsType(source, R.id.slideview, "field 'mSlideview'", SlideView.class);
    // One view serves as both field and click source, so the error text names both if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'click'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", TextView.class);
    viewOk = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invit, "field 'btn_invit' and method 'click'");
    target.btn_invit = Utils.castView(view, R.id.btn_invit, "field 'btn_invit'", Button.class);
    viewBtnInvit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCoverUp, "field 'llCoverUp' and method 'click'");
    target.llCoverUp = Utils.castView(view, R.id.llCoverUp, "field 'llCoverUp'", LinearLayout.class);
    viewLlCoverUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEdit = null;
    target.mLlSearch = null;
    target.mRecyclerView = null;
    target.mSlideview = null;
    target.mOk = null;
    target.btn_invit = null;
    target.llCoverUp = null;

    // Listeners are removed so the views no longer reference the activity.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBtnInvit.setOnClickListener(null);
    viewBtnInvit = null;
    viewLlCoverUp.setOnClickListener(null);
    viewLlCoverUp = null;

    this.target = null;
  }
}
