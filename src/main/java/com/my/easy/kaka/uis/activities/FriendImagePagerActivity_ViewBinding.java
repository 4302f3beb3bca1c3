/*
 * Looks up the views of the image-pager screen and assigns fourteen of them to fields of the
 * target activity. It also attaches debounced click listeners to six views, all forwarding to
 * onViewClicked(View). Two of the clicked views, iv_right and ll_view, get no activity field, so
 * they are reachable only through this binding's stored references. unbind() nulls the fields,
 * removes the six listeners and drops the activity, and it throws if called again.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class FriendImagePagerActivity_ViewBinding<T extends FriendImagePagerActivity> implements Unbinder {
  /**
   * Activity being bound; non-null from construction until unbind() finishes, after which a second
   * unbind() is refused.
   */
  protected T target;

  /**
   * Each of these six View fields keeps one clicked view so unbind() can detach its listener; for
   * iv_right and ll_view it is the only reference kept.
   */
  private View preVBackView;

  private View tvtextView;

  private View tvPariseView;

  private View tvCommentView;

  private View ivRightView;

  private View llViewView;

  /**
   * Runs on the main thread; every lookup throws if its id is absent from source or the view's
   * class differs from the requested one.
   */
  @UiThread
  public FriendImagePagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back control is typed ImageView here, and the text in quotes only feeds the error
    // message if the id or cast fails.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    preVBackView = view;
    // Debounced: a click arriving before the main-thread re-enable post has run is dropped, so a
    // quick double tap reaches onViewClicked(View) once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups with no listener; these views are only displayed or changed by the activity.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btParise = Utils.findRequiredViewAsType(source, R.id.bt_parise, "field 'btParise'", TextView.class);
    target.btComment = Utils.findRequiredViewAsType(source, R.id.bt_comment, "field 'btComment'", TextView.class);
    target.dtail = Utils.findRequiredViewAsType(source, R.id.dtail, "field 'dtail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvtext, "field 'tvtext' and method 'onViewClicked'");
    target.tvtext = Utils.castView(view, R.id.tvtext, "field 'tvtext'", TextView.class);
    tvtextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleNums = Utils.findRequiredViewAsType(source, R.id.title_nums, "field 'titleNums'", TextView.class);
    target.imgPrasise = Utils.findRequiredViewAsType(source, R.id.img_prasise, "field 'imgPrasise'", ImageView.class);
    target.pariseLayout = Utils.findRequiredViewAsType(source, R.id.parise_layout, "field 'pariseLayout'", LinearLayout.class);
    target.imgPinlun = Utils.findRequiredViewAsType(source, R.id.img_pinlun, "field 'imgPinlun'", ImageView.class);
    target.pinglunLayout = Utils.findRequiredViewAsType(source, R.id.pinglun_layout, "field 'pinglunLayout'", LinearLayout.class);
    // The ViewPager is bound under the id pager, not under a name matching the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_parise, "field 'tv_parise' and method 'onViewClicked'");
    target.tv_parise = Utils.castView(view, R.id.tv_parise, "field 'tv_parise'", TextView.class);
    tvPariseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same find-cast-store-listen sequence as for tv_parise, so both views go to the one
    // onViewClicked(View) handler.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onViewClicked'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click handler is bound here, with no cast and no activity field, so the view's class
    // is not checked.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Also listener-only; the activity learns of this view only through the View passed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_view, "method 'onViewClicked'");
    llViewView = view;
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
    // Guards against a second call; this.target is non-null only until the first unbind()
    // completes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.tv_title = null;
    target.btParise = null;
    target.btComment = null;
    target.dtail = null;
    target.tvtext = null;
    target.titleNums = null;
    target.imgPrasise = null;
    target.pariseLayout = null;
    target.imgPinlun = null;
    target.pinglunLayout = null;
    target.viewPager = null;
    target.tv_parise = null;
    target.tv_comment = null;

    // Removing the listeners matters because each one captures the activity; that includes the two
    // listener-only views, whose stored fields are the only way back to them.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    tvtextView.setOnClickListener(null);
    tvtextView = null;
    tvPariseView.setOnClickListener(null);
    tvPariseView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    llViewView.setOnClickListener(null);
    llViewView = null;

    // Cleared at the end, so the guard at the top reports the binding as cleared only after
    // everything above has run.
    this.target = null;
  }
}
