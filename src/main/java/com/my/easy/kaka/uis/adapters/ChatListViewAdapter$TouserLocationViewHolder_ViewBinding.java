/*
 * Binds an outgoing location message row. Nine views are found in source by id: the time, avatar,
 * name, read marker, send-failure icon, map image, address text, image container and an extra
 * image. Each is written to the holder, and unbind clears the same nine fields and then the stored
 * target. unbind must follow the constructor and runs once; a second call throws
 * IllegalStateException.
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

public class ChatListViewAdapter$TouserLocationViewHolder_ViewBinding<T extends ChatListViewAdapter.TouserLocationViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$TouserLocationViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.mychatTime = Utils.findRequiredViewAsType(source, R.id.mychat_time, "field 'mychatTime'", TextView.class);
      target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_my_user_icon, "field 'headicon'", ImageView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
      target.mysendFailImg = Utils.findRequiredViewAsType(source, R.id.mysend_fail_img, "field 'mysendFailImg'", ImageView.class);
      target.imageMessage = Utils.findRequiredViewAsType(source, R.id.image_message, "field 'imageMessage'", ImageView.class);
      target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
      // imageGroup is requested as a RelativeLayout here but as a LinearLayout in the outgoing
      // read-and-delete row, so each layout's container class must match its own binding.
      target.imageGroup = Utils.findRequiredViewAsType(source, R.id.image_group, "field 'imageGroup'", RelativeLayout.class);
      target.robot = Utils.findRequiredViewAsType(source, R.id.iv_root, "field 'robot'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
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
         target.tvAddr = null;
         target.imageGroup = null;
         target.robot = null;
         // Nulling target last lets the check at the top catch a repeated call.
         this.target = null;
      }
   }
}
