/*
 * Binds eight views of a ChatGroupRecyclerAdapter.FromAaViewHolder from its item view and nulls
 * them on unbind. The constructor keeps the holder as target and looks each view up by id in
 * source. Each lookup fails if the id is missing or the view has another type. unbind clears
 * target first and then every field, so it can run only once.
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

public class ChatGroupRecyclerAdapter$FromAaViewHolder_ViewBinding<T extends ChatGroupRecyclerAdapter.FromAaViewHolder>
  implements Unbinder {
  protected T target;

  @UiThread
  public ChatGroupRecyclerAdapter$FromAaViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // This holder reads its time and avatar from chat_time and tb_other_user_icon. Its other ids
    // are the same as those used by ToAaViewHolder's binding.
    target.chat_time = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chat_time'", TextView.class);
    target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_other_user_icon, "field 'headicon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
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
    target.imageHb = null;
    target.beizhu = null;
    target.txt_money = null;
    target.buttom = null;
    target.relative_transfer = null;
  }
}
