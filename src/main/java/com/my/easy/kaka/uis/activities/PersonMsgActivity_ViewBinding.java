/*
 * Wires the views of the person-message layout into the fields of a PersonMsgActivity, sends
 * clicks on eight of them to its click method, and undoes all of it in unbind. The constructor
 * looks up each view by id in the source view, casts it to the field's type and stores it on the
 * target. Views that take clicks are also kept in private fields here, so unbind can detach their
 * listeners. unbind may run once, after the constructor, because it clears target and throws on a
 * second call.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.SpringScrollView;

public class PersonMsgActivity_ViewBinding<T extends PersonMsgActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is how unbind tells that
   * it already ran.
   */
  protected T target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can remove its listener; the
   * constructor assigns them and unbind sets them back to null.
   */
  private View viewIvHead;

  private View viewTvKaka;

  private View viewBtnAdd;

  private View viewBtnSend;

  private View viewBtnCallvideo;

  private View viewLlAlbum;

  private View viewLlRight;

  /**
   * The target has no field for ll_back, so this is the only reference to that view kept for
   * unbind.
   */
  private View viewLlBack;

  /**
   * Each Utils lookup throws with the given description if source lacks the id or the view has
   * another type. A layout change that drops or retypes any of these ids therefore fails at
   * binding instead of leaving a null field. Marked to run on the UI thread.
   */
  @UiThread
  public PersonMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // One local is reused for each clickable view: it is looked up once, cast into the target
    // field, kept for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'click'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    viewIvHead = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one is
    // handled, so a fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same target.click with the tapped view, so click has to
        // tell them apart by view id.
        target.click(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSing = Utils.findRequiredViewAsType(source, R.id.tv_sing, "field 'mTvSing'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kaka, "field 'mTvKaka' and method 'click'");
    target.mTvKaka = Utils.castView(view, R.id.tv_kaka, "field 'mTvKaka'", TextView.class);
    viewTvKaka = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.mRcvAlbum = Utils.findRequiredViewAsType(source, R.id.rcv_album, "field 'mRcvAlbum'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'click'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'click'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_callvideo, "field 'mBtnCallvideo' and method 'click'");
    target.mBtnCallvideo = Utils.castView(view, R.id.btn_callvideo, "field 'mBtnCallvideo'", Button.class);
    viewBtnCallvideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_album, "field 'mLlAlbum' and method 'click'");
    target.mLlAlbum = Utils.castView(view, R.id.ll_album, "field 'mLlAlbum'", LinearLayout.class);
    viewLlAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SpringScrollView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.iv_root = Utils.findRequiredViewAsType(source, R.id.iv_root, "field 'iv_root'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'click'");
    target.ll_right = Utils.castView(view, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    viewLlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Looked up only for its click, so the description names a method and no field, and nothing is
    // stored on the target.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'click'");
    viewLlBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBg = null;
    target.mIvBack = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvSing = null;
    target.mTvNickname = null;
    target.mTvKaka = null;
    target.mTvCountry = null;
    target.mRcvAlbum = null;
    target.mBtnAdd = null;
    target.mBtnSend = null;
    target.mBtnCallvideo = null;
    target.mLlAlbum = null;
    target.tv_tip = null;
    target.scrollView = null;
    target.view = null;
    target.iv_root = null;
    target.ll_right = null;

    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvKaka.setOnClickListener(null);
    viewTvKaka = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnCallvideo.setOnClickListener(null);
    viewBtnCallvideo = null;
    viewLlAlbum.setOnClickListener(null);
    viewLlAlbum = null;
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    // Cleared last, so a second unbind hits the check above and throws instead of touching views
    // that were already released.
    this.target = null;
  }
}
