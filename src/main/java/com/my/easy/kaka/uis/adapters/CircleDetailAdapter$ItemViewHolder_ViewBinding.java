/*
 * Looks up the eight views of a CircleDetailAdapter.ItemViewHolder in one item view by their R.id
 * values and stores each in the holder's matching field. unbind sets all eight fields and the
 * stored holder back to null. Every lookup must succeed for the constructor to finish.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class CircleDetailAdapter$ItemViewHolder_ViewBinding<T extends CircleDetailAdapter.ItemViewHolder> implements Unbinder
{
  protected T target;

  @UiThread
  public CircleDetailAdapter$ItemViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // Each lookup throws, with the field named in its message, when source holds no view with that
    // id or the view is not of the given class. The layout must therefore contain all eight ids.
    target.imgUsericon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_usericon, "field 'imgUsericon'", ImageView.class);
    target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.tvMycontent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_mycontent, "field 'tvMycontent'", TextView.class);
    target.relativeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.relative, "field 'relativeLayout'", RelativeLayout.class);
    target.imgPrasise = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_prasise, "field 'imgPrasise'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // Guards against a second unbind, which would find the holder already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgUsericon = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.imgContent = null;
    target.tvMycontent = null;
    target.relativeLayout = null;
    target.imgPrasise = null;

    // target is cleared last, so the guard above can detect a repeated call.
    this.target = null;
  }
}
