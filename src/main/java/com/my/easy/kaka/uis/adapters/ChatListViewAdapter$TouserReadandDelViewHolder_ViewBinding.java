/*
 * Binds an outgoing read-and-delete message row. The constructor assigns seven views found by id
 * in source to the holder, taking the message image as BubbleImageView and its container as
 * LinearLayout. unbind nulls those seven fields before releasing target, and only one unbind per
 * binding succeeds.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.BubbleImageView;

public class ChatListViewAdapter$TouserReadandDelViewHolder_ViewBinding<T extends ChatListViewAdapter.TouserReadandDelViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$TouserReadandDelViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // Each lookup throws IllegalStateException, quoting the field description, if source lacks
      // the id or the view found has another class; fields assigned before that point stay set in
      // the holder.
      target.mychatTime = Utils.findRequiredViewAsType(source, R.id.mychat_time, "field 'mychatTime'", TextView.class);
      target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_my_user_icon, "field 'headicon'", ImageView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
      target.mysendFailImg = Utils.findRequiredViewAsType(source, R.id.mysend_fail_img, "field 'mysendFailImg'", ImageView.class);
      target.imageMessage = Utils.findRequiredViewAsType(source, R.id.image_message, "field 'imageMessage'", BubbleImageView.class);
      target.imageGroup = Utils.findRequiredViewAsType(source, R.id.image_group, "field 'imageGroup'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // Reading target into a local keeps the null check and the field clearing on the same
      // object.
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mychatTime = null;
         target.headicon = null;
         target.name = null;
         target.tvRead = null;
         target.mysendFailImg = null;
         target.imageMessage = null;
         target.imageGroup = null;
         this.target = null;
      }
   }
}
