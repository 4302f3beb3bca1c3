/*
 * Binds an incoming location message row, storing the row's time, avatar, name, image and address
 * views in the holder and clearing all five on unbind. The holder's fields stay set until unbind,
 * which may be called once.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class ChatListViewAdapter$FromuserLocationViewHolder_ViewBinding<T extends ChatListViewAdapter.FromuserLocationViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public ChatListViewAdapter$FromuserLocationViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.chatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", TextView.class);
      // The avatar comes from tb_other_user_icon, the id the incoming rows use; the outgoing rows
      // in this package read tb_my_user_icon instead.
      target.headicon = Utils.findRequiredViewAsType(source, R.id.tb_other_user_icon, "field 'headicon'", ImageView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.imageMessage = Utils.findRequiredViewAsType(source, R.id.image_message, "field 'imageMessage'", ImageView.class);
      target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.chatTime = null;
         target.headicon = null;
         target.name = null;
         target.imageMessage = null;
         target.tvAddr = null;
         // Clearing target last leaves the null check above as the guard against a repeated
         // unbind.
         this.target = null;
      }
   }
}
