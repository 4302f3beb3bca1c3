/*
 * Looks up each child view of the friend-circle detail layout by id and stores it in a field of
 * the target activity. Four of those views (delete, like, comment avatar, send) also get a
 * debounced click listener that forwards to the activity's click(View). The binding keeps a
 * reference to the activity and to each clickable view. unbind() then empties the same fields,
 * detaches those four listeners and drops the activity, so the binding can be cleared only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.ColorFilterImageView;
import com.my.easy.kaka.widgets.ExpandTextView;
import com.my.easy.kaka.widgets.MultiImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FriendCircleDetailActivity_ViewBinding<T extends FriendCircleDetailActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills; it stays non-null until unbind() sets it to null,
   * and unbind() uses that null as its "already cleared" marker.
   */
  protected T target;

  /**
   * Raw reference to the delete view, held only so unbind() can remove its listener; ivLikeView,
   * ivCommentHeadView and tvSendView play the same role for their views.
   */
  private View tvDeleteView;

  private View ivLikeView;

  private View ivCommentHeadView;

  private View tvSendView;

  /**
   * Must run on the main thread. Each lookup below throws if source has no view with that id or
   * the view has the wrong class, so the layout must contain all eighteen bound views.
   */
  @UiThread
  public FriendCircleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'mContentTv'", ExpandTextView.class);
    target.mMultiImagView = Utils.findRequiredViewAsType(source, R.id.multiImagView, "field 'mMultiImagView'", MultiImageView.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ColorFilterImageView.class);
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    View view;
    // Found as a plain View first, then cast, because the same object is needed three times: for
    // the field, for the stored reference and for the listener. The description string names both
    // the field and the method so a lookup failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'click'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    // Butter Knife's debouncing listener drops a click that arrives before its re-enable, posted
    // to the main thread, has run, so a fast double tap reaches click(View) once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'click'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvPariseNum = Utils.findRequiredViewAsType(source, R.id.tv_parise_num, "field 'mTvPariseNum'", TextView.class);
    target.mRcvParise = Utils.findRequiredViewAsType(source, R.id.rcv_parise, "field 'mRcvParise'", RecyclerView.class);
    target.mLlView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'mLlView'", LinearLayout.class);
    target.mRcvComment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'mRcvComment'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    // The EditText is found under the id tv_comment; the cast throws if the view with that id in
    // this layout is not an EditText.
    target.edComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'edComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_head, "field 'iv_comment_head' and method 'click'");
    target.iv_comment_head = Utils.castView(view, R.id.iv_comment_head, "field 'iv_comment_head'", ImageView.class);
    ivCommentHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'click'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here because the first one nulled this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mContentTv = null;
    target.mMultiImagView = null;
    target.mIvVideo = null;
    target.mRlVideo = null;
    target.mTvDelete = null;
    target.iv_like = null;
    target.mTvPariseNum = null;
    target.mRcvParise = null;
    target.mLlView = null;
    target.mRcvComment = null;
    target.refreshLayout = null;
    target.tv_comment_num = null;
    target.edComment = null;
    target.iv_comment_head = null;
    target.tv_send = null;

    // The anonymous listeners capture the activity, so removing them lets the activity be released
    // even if these views outlive it.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    ivCommentHeadView.setOnClickListener(null);
    ivCommentHeadView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;

    // Cleared last, so an exception in the steps above leaves target set and the guard at the top
    // does not yet report the binding as cleared.
    this.target = null;
  }
}
