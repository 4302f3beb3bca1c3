/*
 * Connects FriendCircleActivity to its inflated layout. The constructor looks up each required
 * view by resource id, casts it and stores it in the activity's fields. Clicks on seven of those
 * views are routed to the activity's single onclick method. Those seven views are also kept in
 * this object's private fields so that unbind can detach their listeners later. unbind undoes the
 * binding once and throws if it is called again.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.RecyclerView;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yuyh.library.view.image.CircleImageView;

/**
 * Binder for one activity instance. target is non-null from construction until unbind, and that
 * null state is how a repeated unbind is detected.
 */
public class FriendCircleActivity_ViewBinding<T extends FriendCircleActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the background image view only so unbind can remove its click listener. The six view
   * fields below serve the same purpose for their views.
   */
  private View ivBgView;

  private View dynamicLayoutView;

  private View ivHeaderView;

  private View ivBackView;

  private View buttonBarLayoutView;

  private View moreView;

  private View goTopView;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, and the
   * quoted text names the field or method in that error. Every click listener forwards to
   * target.onclick, so that method must tell the views apart by their ids.
   */
  @UiThread
  public FriendCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'mIvBg' and method 'onclick'");
    target.mIvBg = Utils.castView(view, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    ivBgView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mFriendIcon = Utils.findRequiredViewAsType(source, R.id.friend_icon, "field 'mFriendIcon'", CircleImageView.class);
    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_layout, "field 'mDynamicLayout' and method 'onclick'");
    target.mDynamicLayout = Utils.castView(view, R.id.dynamic_layout, "field 'mDynamicLayout'", LinearLayout.class);
    dynamicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'mIvHeader' and method 'onclick'");
    target.mIvHeader = Utils.castView(view, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onclick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.mToolbarAvatar = Utils.findRequiredViewAsType(source, R.id.toolbar_avatar, "field 'mToolbarAvatar'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonBarLayout, "field 'mButtonBarLayout' and method 'onclick'");
    target.mButtonBarLayout = Utils.castView(view, R.id.buttonBarLayout, "field 'mButtonBarLayout'", ButtonBarLayout.class);
    buttonBarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onclick'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.mTvSing = Utils.findRequiredViewAsType(source, R.id.tv_sing, "field 'mTvSing'", TextView.class);
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", RelativeLayout.class);
    target.circleEt = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'circleEt'", EditText.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", Button.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The go-top view has no field in the activity. It is looked up only to attach the click
    // handler, and goTopView keeps it so unbind can detach that handler.
    view = Utils.findRequiredView(source, R.id.go_top, "method 'onclick'");
    goTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, before touching the view fields that
    // were nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBg = null;
    target.mTvName = null;
    target.mRlTitle = null;
    target.mFriendIcon = null;
    target.mTvItem = null;
    target.mDynamicLayout = null;
    target.mIvHeader = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvBack = null;
    target.mToolbarAvatar = null;
    target.mTitle = null;
    target.mButtonBarLayout = null;
    target.mMore = null;
    target.mTvSing = null;
    target.editTextBodyLl = null;
    target.circleEt = null;
    target.sendIv = null;
    target.appbar = null;

    // Listeners are removed before the references are dropped, because afterwards this object
    // could no longer reach the views.
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    dynamicLayoutView.setOnClickListener(null);
    dynamicLayoutView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    buttonBarLayoutView.setOnClickListener(null);
    buttonBarLayoutView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    goTopView.setOnClickListener(null);
    goTopView = null;

    // Nulling target last marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
