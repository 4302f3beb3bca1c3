/*
 * Binds MycircleActivty's annotated view fields by id and routes clicks on the back, right and ok
 * views to target.onViewClicked. The constructor fills the fields and attaches click listeners.
 * unbind reverses this and may be called only once.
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

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.my.easy.kaka.R;

/**
 * Keeps the target and the three clickable views, so that unbind can detach their listeners after
 * the fields are nulled.
 */
public class MycircleActivty_ViewBinding<T extends MycircleActivty> implements Unbinder {
  protected T target;

  private View preVBackView;

  private View rightView;

  private View okView;

  @UiThread
  public MycircleActivty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout, naming the field and
    // method in the message; castView then checks that the view has the declared class.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    preVBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
    target.nocircle = Utils.findRequiredViewAsType(source, R.id.nocircle, "field 'nocircle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    rightView = view;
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
    target.tvNocircle = Utils.findRequiredViewAsType(source, R.id.tv_nocircle, "field 'tvNocircle'", TextView.class);
    target.main_title_bar = Utils.findRequiredViewAsType(source, R.id.main_title_bar, "field 'main_title_bar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.tv_tips = null;
    target.preTvTitle = null;
    target.recyclerView = null;
    target.nocircle = null;
    target.right = null;
    target.ok = null;
    target.tvNocircle = null;
    target.main_title_bar = null;

    // Clearing the listeners removes their references to the target activity from views that may
    // outlive it.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
