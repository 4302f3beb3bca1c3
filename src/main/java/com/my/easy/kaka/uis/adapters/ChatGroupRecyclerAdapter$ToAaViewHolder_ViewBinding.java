/*
 * Binds nine views of a ChatGroupRecyclerAdapter.ToAaViewHolder from its item view and nulls them
 * on unbind. The constructor keeps the holder as target and looks each view up by id in source.
 * Each lookup fails if the id is missing or the view has another type. unbind clears target first
 * and then every field, so a second call throws.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class ChatGroupRecyclerAdapter$ToAaViewHolder_ViewBinding<T extends ChatGroupRecyclerAdapter.ToAaViewHolder>
  implements Unbinder {
  protected T target;

  @UiThread
  public ChatGroupRecyclerAdapter$ToAaViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Time and avatar come from mychat_time and tb_my_user_icon rather than the ids
    // FromAaViewHolder's binding uses.
    target.chat_time = Utils.findRequiredViewAsType(source, R.id.mychat_time, "field 'chat_time'", TextView.class);
    target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_my_user_icon, "field 'headicon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The send-failure image is the one field with no counterpart in FromAaViewHolder's binding.
    target.mysendFailImg =
      Utils.findRequiredViewAsType(source, R.id.mysend_fail_img, "field 'mysendFailImg'", ImageView.class);
    target.imageHb = Utils.findRequiredViewAsType(source, R.id.image_hb, "field 'imageHb'", ImageView.class);
    target.beizhu = Utils.findRequiredViewAsType(source, R.id.txt_beizhu, "field 'beizhu'", TextView.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", TextView.class);
    target.relative_transfer =
      Utils.findRequiredViewAsType(source, R.id.relative_transfer, "field 'relative_transfer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_time = null;
    target.headicon = null;
    target.name = null;
    target.mysendFailImg = null;
    target.imageHb = null;
    target.beizhu = null;
    target.txt_money = null;
    target.buttom = null;
    target.relative_transfer = null;
  }
}
