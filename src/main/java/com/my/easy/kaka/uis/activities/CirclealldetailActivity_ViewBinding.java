/*
 * Connects CirclealldetailActivity's view fields to the views in a source layout, and sends clicks
 * on seven of them to the activity's onViewClicked(View). The constructor looks up each id once
 * and stores the view in the target's field. For a clickable view it also keeps its own reference,
 * so that unbind can detach the listener later. unbind reverses this: it must run after the
 * constructor, at most once, and it clears both the target's fields and the click views held here.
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

import com.ixdetec.bqmmsdk.widget.BQMMEditView;
import com.ixdetec.bqmmsdk.widget.BQMMSendButton;
import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.CommentListView;
import com.my.easy.kaka.widgets.ExpandTextView;
import com.my.easy.kaka.widgets.MultiImageView;
import com.my.easy.kaka.widgets.PraiseListView;

/**
 * The type parameter lets subclasses of the activity use this binding. target stays set until
 * unbind nulls it, and that null is how a second unbind is detected.
 */
public class CirclealldetailActivity_ViewBinding<T extends CirclealldetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; each view* field below plays the same role
   * for its id.
   */
  private View viewPreVBack;

  private View viewEmoji;

  private View viewSendIv;

  private View viewHeadIv;

  private View viewNameTv;

  private View viewDeleteBtn;

  private View viewSnsBtn;

  @UiThread
  public CirclealldetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable id. It holds the raw view, so the same object can be cast into the
    // target field and also given a listener.
    View view;
    // findRequiredView throws if source lacks the id, so the layout must contain every id bound
    // here; the description string goes into that error message.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    viewPreVBack = view;
    // A debounced listener ignores a click that arrives before an earlier one has been handled, so
    // a quick double tap calls onViewClicked once. The tapped view is passed on so the activity
    // can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need only a typed reference and no listener are found and cast in one call; a
    // wrong view type throws an error naming the field.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.messEt = Utils.findRequiredViewAsType(source, R.id.mess_et, "field 'messEt'", BQMMEditView.class);
    view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'onViewClicked'");
    target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", ImageView.class);
    viewEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", BQMMSendButton.class);
    view = Utils.findRequiredView(source, R.id.sendIv, "field 'sendIv' and method 'onViewClicked'");
    target.sendIv = Utils.castView(view, R.id.sendIv, "field 'sendIv'", ImageView.class);
    viewSendIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onViewClicked'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ImageView.class);
    viewHeadIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameTv, "field 'nameTv' and method 'onViewClicked'");
    target.nameTv = Utils.castView(view, R.id.nameTv, "field 'nameTv'", TextView.class);
    viewNameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.urlTipTv = Utils.findRequiredViewAsType(source, R.id.urlTipTv, "field 'urlTipTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", ExpandTextView.class);
    target.multiImagView = Utils.findRequiredViewAsType(source, R.id.multiImagView, "field 'multiImagView'", MultiImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = Utils.castView(view, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.snsBtn, "field 'snsBtn' and method 'onViewClicked'");
    target.snsBtn = Utils.castView(view, R.id.snsBtn, "field 'snsBtn'", ImageView.class);
    viewSnsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.praiseListView = Utils.findRequiredViewAsType(source, R.id.praiseListView, "field 'praiseListView'", PraiseListView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'", CommentListView.class);
    // lin_dig is bound as a plain View with no cast, so any view type carrying this id is
    // accepted.
    target.lin_dig = Utils.findRequiredView(source, R.id.lin_dig, "field 'lin_dig'");
    target.digCommentBody = Utils.findRequiredViewAsType(source, R.id.digCommentBody, "field 'digCommentBody'", LinearLayout.class);
    // The field name does not match its id: linetongbao is filled from R.id.tongbao_utils.
    target.linetongbao = Utils.findRequiredViewAsType(source, R.id.tongbao_utils, "field 'linetongbao'", LinearLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call throws instead of doing nothing, because the first call nulls target at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling each field drops the activity's references to these views, so they can be released
    // even while the activity object is still reachable.
    target.preVBack = null;
    target.tv_tips = null;
    target.messEt = null;
    target.emoji = null;
    target.sendBtn = null;
    target.sendIv = null;
    target.headIv = null;
    target.nameTv = null;
    target.urlTipTv = null;
    target.contentTv = null;
    target.multiImagView = null;
    target.timeTv = null;
    target.deleteBtn = null;
    target.snsBtn = null;
    target.linear1 = null;
    target.praiseListView = null;
    target.commentList = null;
    target.lin_dig = null;
    target.digCommentBody = null;
    target.linetongbao = null;
    target.rl_content = null;
    target.rl_video = null;
    target.iv_video = null;

    // Each anonymous listener captures target, so the listeners are removed before the references
    // are dropped; otherwise the views would keep the activity reachable.
    viewPreVBack.setOnClickListener(null);
    viewPreVBack = null;
    viewEmoji.setOnClickListener(null);
    viewEmoji = null;
    viewSendIv.setOnClickListener(null);
    viewSendIv = null;
    viewHeadIv.setOnClickListener(null);
    viewHeadIv = null;
    viewNameTv.setOnClickListener(null);
    viewNameTv = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewSnsBtn.setOnClickListener(null);
    viewSnsBtn = null;

    // Cleared last; this marks the binding as used for the check at the top.
    this.target = null;
  }
}
